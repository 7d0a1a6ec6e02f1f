/*
 * Concrete binding for activity_talkback that owns an included header binding at slot 3. sIncludes
 * tells mapBindings that the root, slot 0, contains one include. mapBindings then builds the
 * header's binding in slot 3, alongside cl in slot 1 and etInput in slot 2. invalidateAll,
 * hasPendingBindings and executeBindings each update this binding's own flag and also pass the
 * call on to the header. That way one call on the parent reaches both.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class ActivityTalkbackBindingImpl extends ActivityTalkbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the bindings array. Entry 0 says the root view holds an include that
        // goes to slot 3 and uses layout_public_header_databinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"layout_public_header_databinding"}, new int[] {3}, new int[] {R.layout.layout_public_header_databinding});
        sViewsWithIds = new android.util.SparseIntArray();
        // cl is found by id into slot 1. etInput in slot 2 has no id entry and is found by its
        // tag.
        sViewsWithIds.put(R.id.cl, 1);
    }
    @NonNull
    private final android.view.View mboundView0;

    public ActivityTalkbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTalkbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (LayoutPublicHeaderDatabindingBinding) bindings[3]
            );
        // The root's tag is cleared before setRootTag marks it with this binding.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Passes the invalidation down so the header also rebinds on the next pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the header counts as pending here, even when this binding's own flag is
        // zero.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Has no variables, so any id returns false.
        variableSet = false;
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
        // Runs after this binding's flag is cleared, so one executeBindings call flushes both
        // levels.
        header.executePendingBindings();
    }
    /**
     * All bits are set at first, then overwritten by invalidateAll. It is guarded by the instance
     * lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
