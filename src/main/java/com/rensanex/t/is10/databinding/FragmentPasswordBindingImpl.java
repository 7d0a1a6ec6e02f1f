/*
 * Concrete password binding. The static id map assigns slots 1 to 4 to four views, and mapBindings
 * fills a seven-slot array from the view tree. The constructor passes slots 1 to 6 to the parent
 * as its edit fields and image views, and keeps slot 0 as the root. The PasswordFragment model
 * comes in through setVariable or setModel and is only stored; executeBindings clears the dirty
 * word and updates no view.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentPasswordBindingImpl extends FragmentPasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id here lands in the slot that is read at the matching position of the parent
        // constructor call.
        sViewsWithIds.put(R.id.et_confirm_password, 1);
        sViewsWithIds.put(R.id.et_new_password, 2);
        sViewsWithIds.put(R.id.et_original_password, 3);
        sViewsWithIds.put(R.id.iv_pwd_state_confirm, 4);
    }
    @NonNull
    private final android.view.View mboundView0;

    public FragmentPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root at 0 and six child views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.rensanex.t.is10.security.view.PasswordEditTextView) bindings[1]
            , (com.rensanex.t.is10.security.view.PasswordEditTextView) bindings[2]
            , (com.rensanex.t.is10.security.view.PasswordEditTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The dirty word is 2 after construction. Any nonzero value means
                // hasPendingBindings returns true.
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
        // Id 4 is the only accepted variable. It is cast to PasswordFragment and stored; any other
        // id returns false.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.PasswordFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.PasswordFragment Model) {
        // No rebind is requested, since no view reads the model.
        this.mModel = Model;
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
