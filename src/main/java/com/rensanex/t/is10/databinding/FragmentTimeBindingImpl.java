/*
 * Builds the binding for the time-settings layout. The constructor receives an 18-slot array from
 * mapBindings, casts slots 1 to 17 to their widget types for FragmentTimeBinding, and requests a
 * pass. A TimeFragment model can be set through variable id 4, but no view reads it here.
 * executeBindings only clears the dirty word, so the binding supplies view handles and a model
 * reference and does no binding work.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentTimeBindingImpl extends FragmentTimeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 5 to 17, in this order. Slots 1 to 4 have no entry in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.np_day, 5);
        sViewsWithIds.put(R.id.np_hour, 6);
        sViewsWithIds.put(R.id.np_minute, 7);
        sViewsWithIds.put(R.id.np_moon, 8);
        sViewsWithIds.put(R.id.np_second, 9);
        sViewsWithIds.put(R.id.np_year, 10);
        sViewsWithIds.put(R.id.ntp_server, 11);
        sViewsWithIds.put(R.id.rl_time_zone, 12);
        sViewsWithIds.put(R.id.sw_time_set_dst, 13);
        sViewsWithIds.put(R.id.sw_time_set_sync, 14);
        sViewsWithIds.put(R.id.sw_time_set_twelve_hour, 15);
        sViewsWithIds.put(R.id.tv_time_set_twelve_am, 16);
        sViewsWithIds.put(R.id.tv_time_set_twelve_pm, 17);
    }
    @NonNull
    private final android.view.View mboundView0;

    public FragmentTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root plus indices 1 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot's view type: slots 5 to 10 are NumberPickerS, 11 is an
        // EditText, 12 a RelativeLayout and 13 to 15 Switches. A layout change that alters one of
        // these types makes the cast throw ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[5]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[6]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[7]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[8]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[9]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Switch) bindings[13]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // The root's tag is cleared, and setRootTag then stores this binding on the root.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit this class uses, set again whenever everything is invalidated.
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
        // Variable id 4 casts the argument to TimeFragment. An object of another type here throws
        // ClassCastException, and any other id returns false.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.TimeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.TimeFragment Model) {
        // The model is stored only, with no dirty bit and no rebind.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to write into the views, so it just clears the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * The word starts with all bits set until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
