/*
 * Binds the activation-code layout. mapBindings finds the root RelativeLayout and ten views with
 * ids, and the constructor hands them to the parent class's typed fields. The layout binds no
 * expressions, so the dirty flags only track whether a rebind is pending, and executeBindings just
 * clears them. The model given to setModel is stored but never read here.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class ActivityActivationCodeBindingImpl extends ActivityActivationCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which
        // gives the 11 slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_update, 1);
        sViewsWithIds.put(R.id.ll_code, 2);
        sViewsWithIds.put(R.id.et_activation_code, 3);
        sViewsWithIds.put(R.id.tv_active_result, 4);
        sViewsWithIds.put(R.id.tv_center_server, 5);
        sViewsWithIds.put(R.id.tv_server, 6);
        sViewsWithIds.put(R.id.tv_ave_test_server, 7);
        sViewsWithIds.put(R.id.tv_gvs_test_server, 8);
        sViewsWithIds.put(R.id.back, 9);
        sViewsWithIds.put(R.id.confirm, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityActivationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityActivationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers above, reordered to match the parent constructor's
        // parameters: back comes first from slot 9, and tvUpdate comes last from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag once mapBindings has located it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the Model flag bit; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts with all bits set, so this reports true from construction until the
        // first executeBindings clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.activity.ActiveCodeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensanex.t.is10.ui.activity.ActiveCodeActivity Model) {
        // Stores the model without setting a flag or requesting a rebind.
        this.mModel = Model;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): Model
        flag mapping end*/
}
