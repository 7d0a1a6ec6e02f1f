/*
 * Builds the language-settings binding from a 16-slot array that mapBindings fills from the root.
 * Slots 1 to 15 go to the parent constructor as seven ImageViews, one LinearLayout and seven
 * RelativeLayouts. There is no variable and no observed field, so after construction the binding
 * only holds view references. invalidateAll, hasPendingBindings and executeBindings share the
 * mDirtyFlags mask under the instance lock.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class LayoutSettingLanguageBindingImpl extends LayoutSettingLanguageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 15 are found by id. The seven ImageView slots 1 to 7 are not listed here, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.ll_language, 8);
        sViewsWithIds.put(R.id.rl_language1, 9);
        sViewsWithIds.put(R.id.rl_language2, 10);
        sViewsWithIds.put(R.id.rl_language3, 11);
        sViewsWithIds.put(R.id.rl_language4, 12);
        sViewsWithIds.put(R.id.rl_language5, 13);
        sViewsWithIds.put(R.id.rl_language6, 14);
        sViewsWithIds.put(R.id.rl_language7, 15);
    }
    @NonNull
    private final android.view.View mboundView0;

    public LayoutSettingLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutSettingLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            );
        // Clears the root's tag after mapping, then records this binding on root.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses the single bit 0x1, since no variable exists.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True while any bit remains, which lasts until executeBindings clears the mask.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every variable id is refused, so false is always returned.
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
     * Every bit starts set; the constructor's invalidateAll then leaves only 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
