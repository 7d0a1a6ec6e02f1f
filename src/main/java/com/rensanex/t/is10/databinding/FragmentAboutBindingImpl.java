/*
 * Connects the fragment_about layout to FragmentAboutBinding and keeps the AboutFragment model
 * passed through setVariable or setModel. mapBindings fills eighteen slots using the id table in
 * the static block, and the private constructor hands slots 1 to 17 to the base class by position.
 * Dirty flags guarded by this object's lock track pending passes; setModel stores the reference
 * without changing them.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentAboutBindingImpl extends FragmentAboutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each child slot from 1 to 17 has an id entry, so every TextView is found by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_clear_cache, 1);
        sViewsWithIds.put(R.id.tv_cloud_intercom, 2);
        sViewsWithIds.put(R.id.tv_device_id, 3);
        sViewsWithIds.put(R.id.tv_device_mac, 4);
        sViewsWithIds.put(R.id.tv_mcu, 5);
        sViewsWithIds.put(R.id.tv_mcu_label, 6);
        sViewsWithIds.put(R.id.tv_num, 7);
        sViewsWithIds.put(R.id.tv_reboot, 8);
        sViewsWithIds.put(R.id.tv_software, 9);
        sViewsWithIds.put(R.id.tv_system, 10);
        sViewsWithIds.put(R.id.tv_upgrade, 11);
        sViewsWithIds.put(R.id.tv_wifi_dns1, 12);
        sViewsWithIds.put(R.id.tv_wifi_dns2, 13);
        sViewsWithIds.put(R.id.tv_wifi_gateway, 14);
        sViewsWithIds.put(R.id.tv_wifi_ip, 15);
        sViewsWithIds.put(R.id.tv_wifi_mac, 16);
        sViewsWithIds.put(R.id.tv_wifi_subnetmask, 17);
    }
    @NonNull
    private final android.view.View mboundView0;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root at 0 plus seventeen TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every cast is to TextView, so a slot out of order would not fail here and would only
        // show up as text in the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's tag before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, which leaves bit 0x1 for the model; any
                // non-zero value is reported as pending.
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
        // Only id 4 is accepted. For example, setVariable(4, fragment) stores the fragment and
        // returns true, while any other id returns false and stores nothing.
        if (4 == variableId) {
            // The cast throws ClassCastException if id 4 comes with an object that is not an
            // AboutFragment.
            setModel((com.rensanex.t.is10.ui.fragment.setting.AboutFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.AboutFragment Model) {
        // Only assigns the field; no dirty flag is set and no rebind is requested.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the lock without writing to any TextView.
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones at first, then replaced with 0x2 by the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
