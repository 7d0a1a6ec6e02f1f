/*
 * Concrete camera-edit binding that only wires views. mapBindings collects ten views into an
 * array; the constructor passes slots 1 to 9 to the superclass fields and keeps slot 0 as the
 * scroll root. No listener or value is bound: setModel only stores the model, and executeBindings
 * only clears mDirtyFlags so hasPendingBindings turns false.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class FragmentCameraEditBindingImpl extends FragmentCameraEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All nine child views, tvOk included, are found by id, so only the root needs its tag
        // cleared below.
        sViewsWithIds.put(R.id.tv0, 1);
        sViewsWithIds.put(R.id.decrease, 2);
        sViewsWithIds.put(R.id.current, 3);
        sViewsWithIds.put(R.id.increase, 4);
        sViewsWithIds.put(R.id.et_camera_name, 5);
        sViewsWithIds.put(R.id.tv1, 6);
        sViewsWithIds.put(R.id.et_camera_address, 7);
        sViewsWithIds.put(R.id.tv2, 8);
        sViewsWithIds.put(R.id.tv_ok, 9);
    }

    // views
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * Starts at -1 so everything reads dirty until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentCameraEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentCameraEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observable fields, matching onFieldChange always returning false. The
        // argument order follows the superclass, for example current is slot 3.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (com.rensanex.t.is10.view.AutoRightEditText) bindings[7]
                , (com.rensanex.t.is10.view.AutoRightEditText) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Slot 0 is the root scroll view, kept only in this private field, and its tag is cleared
        // after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind flag. executeBindings clears it without touching any view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted; other ids return false.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.activity.ip.fragment.CameraEditFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.fragment.CameraEditFragment Model) {
        // Stores the model without setting a flag, notifying, or rebinding, so nothing on screen
        // changes.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting under the lock is the whole pass; afterwards hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
