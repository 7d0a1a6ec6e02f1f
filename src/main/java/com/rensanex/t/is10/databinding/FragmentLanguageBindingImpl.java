/*
 * Concrete binding for fragment_language: a static id table maps each view to a slot, mapBindings
 * fills an 11-slot array from the inflated tree, and the constructor hands those slots to the
 * superclass fields. No expression in the layout reads the model, so the rebind cycle only clears
 * mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings coordinate through that
 * shared flag under a lock on this.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.LanguageFragment;

public class FragmentLanguageBindingImpl extends FragmentLanguageBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, so the ten ids take slots 1 to 10, which is why
        // mapBindings is asked for 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_language1, 2);
        sViewsWithIds.put(R.id.ll_language2, 3);
        sViewsWithIds.put(R.id.ll_language3, 4);
        sViewsWithIds.put(R.id.ll_language4, 5);
        sViewsWithIds.put(R.id.ll_language5, 6);
        sViewsWithIds.put(R.id.ll_language6, 7);
        sViewsWithIds.put(R.id.ll_language7, 8);
        sViewsWithIds.put(R.id.ll_language8, 9);
        sViewsWithIds.put(R.id.ll_language, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: llLanguage comes first
        // but sits in slot 10, and tvTitle comes last but sits in slot 1, so editing the table
        // means editing these indexes too.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root tag is cleared after mapBindings has used it, then setRootTag stores this
        // binding on the root so later bind calls can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so after this hasPendingBindings returns
                // true until executeBindings runs.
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
        // Only id 4 is accepted and forwarded to setModel; any other id leaves the binding
        // unchanged and returns false.
        if (4 == variableId) {
            setModel((LanguageFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable LanguageFragment Model) {
        // The model is stored without marking flags or requesting a rebind, because no view
        // depends on it.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
