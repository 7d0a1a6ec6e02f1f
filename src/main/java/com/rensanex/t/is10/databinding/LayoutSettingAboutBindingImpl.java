/*
 * Builds the about-settings binding by mapping the root into a 17-slot array and handing slots 1
 * to 16 to the parent constructor as typed views. No variable can be set and no field is observed,
 * so the binding only keeps view references, and executeBindings just resets the dirty mask.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class LayoutSettingAboutBindingImpl extends LayoutSettingAboutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot from 1 to 16 is found by view id, so each bound view needs its id in the
        // layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_about_device_id, 1);
        sViewsWithIds.put(R.id.rl_app_upgrade, 2);
        sViewsWithIds.put(R.id.rl_clear_cache, 3);
        sViewsWithIds.put(R.id.rl_reboot, 4);
        sViewsWithIds.put(R.id.rl_sip, 5);
        sViewsWithIds.put(R.id.rl_software_version, 6);
        sViewsWithIds.put(R.id.software_version, 7);
        sViewsWithIds.put(R.id.system_version, 8);
        sViewsWithIds.put(R.id.tv_center_server, 9);
        sViewsWithIds.put(R.id.tv_device_id, 10);
        sViewsWithIds.put(R.id.tv_gateway, 11);
        sViewsWithIds.put(R.id.tv_mac, 12);
        sViewsWithIds.put(R.id.tv_mcu_version, 13);
        sViewsWithIds.put(R.id.tv_room, 14);
        sViewsWithIds.put(R.id.tv_sip_server, 15);
        sViewsWithIds.put(R.id.tv_sip_status, 16);
    }
    @NonNull
    private final android.view.View mboundView0;

    public LayoutSettingAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one past 16, the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutSettingAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes in as a plain View, slots 2 to 6 as RelativeLayout and slots 7 to 16 as
        // TextView. A layout whose views differ in type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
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
            );
        // The root keeps no tag after mapping; setRootTag then records the binding on root.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class sets, since it has no variables. Any nonzero
                // value means a rebind is pending.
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
        boolean variableSet = true;
        // With no variables declared, every id is rejected and false is returned.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0 above).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
