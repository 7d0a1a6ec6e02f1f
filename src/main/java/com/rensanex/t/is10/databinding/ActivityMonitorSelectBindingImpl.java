/*
 * Connects the activity_monitor_select views to their binding slots and keeps the dirty-flag state
 * that ViewDataBinding drives. The public constructor has mapBindings walk the root into a
 * five-slot array, with the root at slot 0 and ids placed by sViewsWithIds into slots 1 to 4. The
 * private constructor then casts those slots into the parent's fields. setVariable routes variable
 * id 4 to setModel, while invalidateAll, requestRebind and executeBindings only move mDirtyFlags
 * from 0x2 back to zero without touching any view.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class ActivityMonitorSelectBindingImpl extends ActivityMonitorSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the bindings[n] read in the private constructor. For
        // example, R.id.cl is put at 1 and becomes the parent's cl field.
        sViewsWithIds.put(R.id.cl, 1);
        sViewsWithIds.put(R.id.ll_indoor, 2);
        sViewsWithIds.put(R.id.ll_ip, 3);
        sViewsWithIds.put(R.id.tvIp, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMonitorSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 is one more than the highest slot, 4, because slot 0 is taken by the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMonitorSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root once mapping is done; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 4 is rejected with false, and nothing is stored for it.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.activity.MonitorSelectActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensanex.t.is10.ui.activity.MonitorSelectActivity Model) {
        // Only stores the reference. No dirty bit is set, no rebind is requested, and
        // executeBindings never reads mModel, so this call changes no view.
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
