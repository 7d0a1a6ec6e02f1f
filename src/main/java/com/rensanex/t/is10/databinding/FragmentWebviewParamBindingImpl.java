/*
 * Concrete binding for the fragment_webview_param layout: it finds all its views in one pass over
 * the inflated tree and passes them to the abstract parent. The static sViewsWithIds table maps
 * each view ID to a slot in the bindings array. mapBindings fills that 30-slot array with the root
 * at slot 0, and the private constructor casts each slot to its field type. The layout binds no
 * variables, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only
 * clears its single flag and never writes to a view.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentWebviewParamBindingImpl extends FragmentWebviewParamBinding {

    /**
     * Null because no included binding layouts are mapped for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view IDs and values are indexes into the bindings array. Slot 0 is left for the
     * root view, which is not in the table, so 29 entries cover the 30 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_graphic, 1);
        sViewsWithIds.put(R.id.tv_extend, 2);
        sViewsWithIds.put(R.id.extend_param_switch, 3);
        sViewsWithIds.put(R.id.ll_param, 4);
        sViewsWithIds.put(R.id.decrease_style, 5);
        sViewsWithIds.put(R.id.tv_style, 6);
        sViewsWithIds.put(R.id.increase_style, 7);
        sViewsWithIds.put(R.id.decrease_portrait, 8);
        sViewsWithIds.put(R.id.tv_portrait, 9);
        sViewsWithIds.put(R.id.increase_portrait, 10);
        sViewsWithIds.put(R.id.show_iot_switch, 11);
        sViewsWithIds.put(R.id.decrease_thermostat_style, 12);
        sViewsWithIds.put(R.id.tv_thermostat_style, 13);
        sViewsWithIds.put(R.id.increase_thermostat_style, 14);
        sViewsWithIds.put(R.id.device_size_switch, 15);
        sViewsWithIds.put(R.id.click_type_switch, 16);
        sViewsWithIds.put(R.id.hotel_mode_switch, 17);
        sViewsWithIds.put(R.id.device_group_switch, 18);
        sViewsWithIds.put(R.id.shadow_switch, 19);
        sViewsWithIds.put(R.id.gui_switch, 20);
        sViewsWithIds.put(R.id.decrease_device_order, 21);
        sViewsWithIds.put(R.id.tv_device_order, 22);
        sViewsWithIds.put(R.id.increase_device_order, 23);
        sViewsWithIds.put(R.id.device_divider_switch, 24);
        sViewsWithIds.put(R.id.rl_language, 25);
        sViewsWithIds.put(R.id.decrease_language, 26);
        sViewsWithIds.put(R.id.tv_language, 27);
        sViewsWithIds.put(R.id.increase_language, 28);
        sViewsWithIds.put(R.id.tv_save, 29);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks root's tree once and returns 30 slots filled from sViewsWithIds. For
     * example, the view with ID tv_save lands in slot 29, which the private constructor casts to
     * Button for tvSave.
     */
    public FragmentWebviewParamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent's parameter order, not slot order: slot 16 goes first as
     * clickTypeSwitch and slot 1 goes last as tvTitleGraphic. A slot whose view has a different
     * type in the layout fails here with ClassCastException. The 0 passed up means no observable
     * fields are tracked.
     */
    private FragmentWebviewParamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Switch) bindings[24]
            , (android.widget.Switch) bindings[18]
            , (android.widget.Switch) bindings[15]
            , (android.widget.Switch) bindings[3]
            , (android.widget.Switch) bindings[20]
            , (android.widget.Switch) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.Switch) bindings[19]
            , (android.widget.Switch) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[29]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            );
        // The root NestedScrollView has no field in the parent, so it is kept here. Its tag is
        // cleared once mapping is done, and setRootTag marks root so DataBindingUtil.getBinding on
        // that view returns this binding.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set from its initializer. This call narrows it to 0x1
        // and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Shares the binding's lock with hasPendingBindings and executeBindings, so all three see a
     * consistent flag value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, because the flag starts at
     * all ones and invalidateAll leaves 0x1. Returns false once executeBindings has zeroed it.
     */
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags, since there is no binding expression to evaluate. requestRebind still
     * schedules this call after each invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
