/*
 * Builds DialogCitySelectBinding from a view tree and tracks pending rebinds. mapBindings fills a
 * 6-slot array from the id-to-slot table, and the constructor casts the slots into the parent's
 * fields, with slot 0 becoming clRoot. setVariable accepts one id and sends it to setModel, and
 * binding work only sets and clears mDirtyFlags under the instance lock.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class DialogCitySelectBindingImpl extends DialogCitySelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots must match the constructor's indices: R.id.wv_continents maps to slot 2, and
        // bindings[2] becomes wvContinents.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search_city, 1);
        sViewsWithIds.put(R.id.wv_continents, 2);
        sViewsWithIds.put(R.id.wv_countries, 3);
        sViewsWithIds.put(R.id.wv_places, 4);
        sViewsWithIds.put(R.id.tv_picker_address_confirm, 5);
    }
    /**
     * All bits set, so the binding starts pending.
     */
    private long mDirtyFlags = -1L;

    public DialogCitySelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogCitySelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.github.gzuliyujiang.wheelview.widget.WheelView) bindings[2]
            , (com.github.gzuliyujiang.wheelview.widget.WheelView) bindings[3]
            , (com.github.gzuliyujiang.wheelview.widget.WheelView) bindings[4]
            );
        // The root is already exposed as clRoot, so no separate private root field is needed.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending.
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
        // Only id 4 is handled; a non-CityViewModel argument throws ClassCastException, and other
        // ids return false.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.viewmodel.CityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensanex.t.is10.viewmodel.CityViewModel Model) {
        // Stores the model without marking the binding dirty or requesting a rebind.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression reads the model, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
