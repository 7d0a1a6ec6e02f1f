/*
 * Builds DialogChooseFrequencyBinding from a view tree, keeps the root LinearLayout privately, and
 * tracks pending rebinds. mapBindings fills an 11-slot array using the static id-to-slot table,
 * and the constructor casts each slot into the parent's fields. setVariable accepts a single id
 * and sends it to setModel. Binding work consists of setting and clearing mDirtyFlags under the
 * instance lock, because no expression reads the model.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class DialogChooseFrequencyBindingImpl extends DialogChooseFrequencyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot must match the constructor's index: R.id.rl_sunday maps to slot 2, and
        // bindings[2] is passed as rlSunday. Slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tips, 1);
        sViewsWithIds.put(R.id.rl_sunday, 2);
        sViewsWithIds.put(R.id.rl_monday, 3);
        sViewsWithIds.put(R.id.rl_tuesday, 4);
        sViewsWithIds.put(R.id.rl_wednesday, 5);
        sViewsWithIds.put(R.id.rl_thursday, 6);
        sViewsWithIds.put(R.id.rl_friday, 7);
        sViewsWithIds.put(R.id.rl_saturday, 8);
        sViewsWithIds.put(R.id.cancel, 9);
        sViewsWithIds.put(R.id.confirm, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set at first, so the new binding counts as pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public DialogChooseFrequencyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogChooseFrequencyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The root has no public field in the parent, so it is kept here; the cast fails if the
        // layout root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root so a later bind() on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a rebind as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted. The cast throws ClassCastException for any other type, null
        // passes and clears the model, and every other id returns false.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.dialog.ChooseFrequencyDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value; it neither touches mDirtyFlags nor requests a rebind, so setting a
     * model schedules nothing.
     */
    public void setModel(@Nullable com.rensanex.t.is10.dialog.ChooseFrequencyDialog Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions use the model, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
