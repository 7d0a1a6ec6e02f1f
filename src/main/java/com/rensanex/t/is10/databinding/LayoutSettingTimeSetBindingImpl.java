/*
 * Data binding implementation for the time-setting layout: the static table maps eleven view ids
 * to slots 2 to 12 of a bindings array. The public constructor has mapBindings fill a 13-slot
 * array from the inflated root, and the private one casts each slot into the superclass's view
 * fields. The layout declares no variables, so setVariable rejects every id, onFieldChange ignores
 * every change and executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class LayoutSettingTimeSetBindingImpl extends LayoutSettingTimeSetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to an index in the bindings array, and that index must match the cast
        // position in the private constructor. For example, np_day at 2 becomes the first
        // NumberPickerS. Slot 0 (the root) and slot 1 (the EditText) are not in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.np_day, 2);
        sViewsWithIds.put(R.id.np_hour, 3);
        sViewsWithIds.put(R.id.np_minute, 4);
        sViewsWithIds.put(R.id.np_moon, 5);
        sViewsWithIds.put(R.id.np_second, 6);
        sViewsWithIds.put(R.id.np_year, 7);
        sViewsWithIds.put(R.id.rl_time_are, 8);
        sViewsWithIds.put(R.id.sw_switch_auto_time, 9);
        sViewsWithIds.put(R.id.sw_switch_time_dst, 10);
        sViewsWithIds.put(R.id.sw_switch_time_style, 11);
        sViewsWithIds.put(R.id.tv_this_time_zone, 12);
    }
    @NonNull
    private final android.view.View mboundView0;

    public LayoutSettingTimeSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, slots 0 to 12. A smaller count would leave no room for
        // tv_this_time_zone at 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutSettingTimeSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[2]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[3]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[4]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[5]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[6]
            , (com.rensanex.t.is10.view.NumberPickerS) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // The root is kept apart from the superclass fields and its tag is cleared. setRootTag
        // then ties this binding to the root view, and invalidateAll queues the first rebind.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because no variable or observable field is tracked.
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
        // No variable exists in this layout, so every id is reported as not set.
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
    }
    /**
     * Any non-zero value means a binding is pending until executeBindings resets it to 0; the
     * constructor's invalidateAll replaces this all-ones start with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
