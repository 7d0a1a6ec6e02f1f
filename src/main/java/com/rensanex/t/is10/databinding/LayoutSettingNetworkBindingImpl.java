/*
 * Builds the network settings binding by scanning the inflated tree once into a 12-slot array and
 * passing slots 1 to 11 to the parent constructor as its view fields. Slot 0 is the root view. No
 * binding variables or observable fields exist here, so the long mDirtyFlags only records whether
 * a rebind is pending: invalidateAll sets it and executeBindings clears it. All reads and writes
 * of the flags happen under the instance lock.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class LayoutSettingNetworkBindingImpl extends LayoutSettingNetworkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array. Slots 0, 1, 3 and 6 are absent here,
        // so mapBindings fills them from the views' binding tags instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_connected_network_info, 2);
        sViewsWithIds.put(R.id.iv_network_set_pwd_hide, 4);
        sViewsWithIds.put(R.id.ll_network_set_input_password, 5);
        sViewsWithIds.put(R.id.rl_connected_network, 7);
        sViewsWithIds.put(R.id.rv_network_list, 8);
        sViewsWithIds.put(R.id.sw_switch, 9);
        sViewsWithIds.put(R.id.tv_connected_network_name, 10);
        sViewsWithIds.put(R.id.tv_network_scanning, 11);
    }
    /**
     * Root of the layout, held as slot 0 of the bindings array.
     */
    @NonNull
    private final android.view.View mboundView0;

    public LayoutSettingNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root plus the eleven views, matching the indices 0 to 11 cast
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutSettingNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot its view was mapped to. Changing this list, the id table
        // or the parent's parameter order on its own would give a field the wrong view or throw
        // ClassCastException. The 0 passed in means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's plain tag is cleared once the view has been mapped. setRootTag then records
        // this binding on the root view so it can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the first scheduled pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending. This layout uses only bit 0x1.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later pass rather than running it now, so
        // hasPendingBindings stays true until then.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is recognised, so every call returns false and the value passed in is
        // ignored.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only clears the flags, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 0x1L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
