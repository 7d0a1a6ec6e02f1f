/*
 * Builds DialogLoadingBinding from a view tree and tracks pending rebinds. mapBindings fills a
 * 2-slot array, with the root LinearLayout in slot 0 and tvMsg in slot 1, and the constructor
 * casts both. There are no variables, so binding only sets and clears mDirtyFlags under the
 * instance lock.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class DialogLoadingBindingImpl extends DialogLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.tv_msg maps to slot 1, and bindings[1] becomes tvMsg.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_msg, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set, so the binding starts pending.
     */
    private long mDirtyFlags = -1L;

    public DialogLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // The root has no public field, so it is kept here; the cast fails if the layout root is
        // not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a rebind as pending.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to evaluate, clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
