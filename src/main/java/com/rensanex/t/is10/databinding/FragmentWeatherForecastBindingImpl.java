/*
 * Binds the weather forecast layout. The public constructor has mapBindings walk the root view
 * into a 21-slot array, and the private constructor casts each slot to the view type the parent
 * expects and passes them up in order. The views are looked up once and kept; executeBindings
 * writes nothing to them and only clears the dirty mask. mDirtyFlags is the shared state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings resets it, each under the
 * instance lock.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentWeatherForecastBindingImpl extends FragmentWeatherForecastBinding  {

    /**
     * No included layouts are declared, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout view id to its slot in the bindings array. Slots 1 to 5 are absent, so
        // they are not found by id here, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_city_temperature, 6);
        sViewsWithIds.put(R.id.tv_date, 7);
        sViewsWithIds.put(R.id.tv_date_day_after_tomorrow, 8);
        sViewsWithIds.put(R.id.tv_date_the_day_after_tomorrow, 9);
        sViewsWithIds.put(R.id.tv_date_tomorrow, 10);
        sViewsWithIds.put(R.id.tv_des_weather_day_after_tomorrow, 11);
        sViewsWithIds.put(R.id.tv_des_weather_the_day_after_tomorrow, 12);
        sViewsWithIds.put(R.id.tv_des_weather_today, 13);
        sViewsWithIds.put(R.id.tv_des_weather_tomorrow, 14);
        sViewsWithIds.put(R.id.tv_split, 15);
        sViewsWithIds.put(R.id.tv_temperature_day_after_tomorrow, 16);
        sViewsWithIds.put(R.id.tv_temperature_the_day_after_tomorrow, 17);
        sViewsWithIds.put(R.id.tv_temperature_today, 18);
        sViewsWithIds.put(R.id.tv_temperature_tomorrow, 19);
        sViewsWithIds.put(R.id.tv_update_time, 20);
    }
    @NonNull
    private final android.view.View mboundView0;

    public FragmentWeatherForecastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size, one more than 20, the highest slot index in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentWeatherForecastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The casts must match the view types in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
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
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 0 is the root. Its tag is cleared after mapping, and setRootTag lets the binding be
        // found again from root.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags field initializer, so it replaces the all-ones start value
        // with 0x2 and schedules a rebind.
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
            // Any nonzero bit counts as pending, which holds from invalidateAll until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted. For any other id the value is ignored and false is returned. A
        // value of the wrong type throws ClassCastException.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.view.WeatherForecastFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference in the inherited field. No dirty bit is set and no rebind is
     * requested.
     */
    public void setModel(@Nullable com.rensanex.t.is10.view.WeatherForecastFragment Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 in the constructor), so there is no change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
