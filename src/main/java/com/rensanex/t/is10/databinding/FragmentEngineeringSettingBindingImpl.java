/*
 * Concrete binding for fragment_engineering_setting that maps a Switch and six TextViews by view
 * id and keeps a model reference. The constructor fills eight slots, passes slots 1 to 7 to the
 * base class in order and schedules a first bind. No binding expression reads the model, so
 * executeBindings only clears the dirty flags and setModel only stores the fragment. Every access
 * to mDirtyFlags holds the lock on this object.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentEngineeringSettingBindingImpl extends FragmentEngineeringSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Seven ids map to slots 1 to 7 and the root takes slot 0, which is why mapBindings is
        // asked for 8 slots.
        sViewsWithIds.put(R.id.lock_screen_switch, 1);
        sViewsWithIds.put(R.id.oslist_set, 2);
        sViewsWithIds.put(R.id.password_setting, 3);
        sViewsWithIds.put(R.id.security_function, 4);
        sViewsWithIds.put(R.id.tv_main, 5);
        sViewsWithIds.put(R.id.tv_recover, 6);
        sViewsWithIds.put(R.id.tv_set_room, 7);
    }
    @NonNull
    private final android.view.View mboundView0;

    public FragmentEngineeringSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEngineeringSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be the Switch and slots 2 to 7 TextViews in id order; the six TextViews
        // share a type, so reordering the ids above changes which field each view lands in without
        // a compile error.
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's mapping tag before setRootTag links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves 0x2 in mDirtyFlags and a rebind requested, so hasPendingBindings is true until
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 4 is cast to EngineeringSettingFragment and stored; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.EngineeringSettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores into the base class's mModel field without marking anything dirty.
     */
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.EngineeringSettingFragment Model) {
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
    /**
     * The field initializer sets all ones, the constructor's invalidateAll replaces that with 0x2,
     * and executeBindings resets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
