/*
 * Gives typed access to the views of the address configuration layout and plugs them into the data
 * binding lifecycle without binding any data. The public constructor maps the root and ten
 * id-listed views into an eleven-slot array. The private constructor casts each slot into the base
 * class's fields and marks the binding dirty, and executeBindings only clears that mark.
 * mDirtyFlags is the one piece of shared state, read and written under synchronized(this).
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentConfigAveAddressBindingImpl extends FragmentConfigAveAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0 is left for the
        // root, and R.id.save at slot 10 is the highest listed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cur_address, 1);
        sViewsWithIds.put(R.id.input_address, 2);
        sViewsWithIds.put(R.id.ll_show_exit_bar, 3);
        sViewsWithIds.put(R.id.sw_show_exit_bar, 4);
        sViewsWithIds.put(R.id.cur_custom_address, 5);
        sViewsWithIds.put(R.id.input_custom_address, 6);
        sViewsWithIds.put(R.id.cur_tips, 7);
        sViewsWithIds.put(R.id.cur_custom_address_tips, 8);
        sViewsWithIds.put(R.id.reset, 9);
        sViewsWithIds.put(R.id.save, 10);
    }

    public FragmentConfigAveAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the slot count, one more than the highest listed index 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentConfigAveAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 1 comes
        // first, then slot 5, and the root in slot 0 sits eighth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Switch) bindings[4]
            );
        this.relativeLayout.setTag(null);
        // setRootTag records this binding on the root view so the view can later be mapped back to
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks the binding as pending; no single bit is tested
                // anywhere in this class.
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
        // No variables are declared, so every id is reported as set and the value is simply
        // dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only clears the flags, so hasPendingBindings turns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
