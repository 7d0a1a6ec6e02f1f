/*
 * Fills the record binding's three fields from the inflated activity_record hierarchy and keeps
 * the dirty-flag state that ViewDataBinding drives. sViewsWithIds sends R.id.il_record_title to
 * slot 1 and R.id.recyclerView to slot 2, and mapBindings fills a three-slot array with the root
 * at slot 0. The private constructor then casts slots 1, 0 and 2 into ilRecordTitle, ll and
 * recyclerView. With no variables or observables, each rebind only clears mDirtyFlags.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class ActivityRecordBindingImpl extends ActivityRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.il_record_title, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public ActivityRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 is one more than the highest slot, 2, because slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // ll is the root, so its tag is cleared before setRootTag links the root view to this
        // binding.
        this.ll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Reports true for any id without storing it, as this class has no variable fields.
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
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
