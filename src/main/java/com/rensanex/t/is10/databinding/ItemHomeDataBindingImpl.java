/*
 * Concrete binding for item_home_data that finds its three views in one pass and writes the bean's
 * name into the title. mapBindings fills a three-slot array: the root RelativeLayout at slot 0,
 * the title TextView at slot 1 found by its tag, and the icon at slot 2 found by ID. setBean marks
 * bit 0x1 and invalidateAll sets 0x2. executeBindings runs the title update when either bit is
 * set.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class ItemHomeDataBindingImpl extends ItemHomeDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon is looked up by ID; the title and the root are found through their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 2);
    }

    public ItemHomeDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, for the root, the title and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // The tags on the root and title are cleared once mapping is done, and setRootTag then
        // attaches this binding to the root.
        this.rlItem.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x2 only. Since executeBindings tests 0x3, the title is still
     * refreshed from mBean.
     */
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

    /**
     * Accepts only variable id 1, the bean, and returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setBean((com.rensanex.t.is10.adapter.bean.HomeItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and notifies observers of property 1, then schedules a rebind. The title
     * changes when executeBindings runs, not during this call.
     */
    public void setBean(@Nullable com.rensanex.t.is10.adapter.bean.HomeItemBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.adapter.bean.HomeItemBean bean = mBean;
        java.lang.String beanName = null;

        // Either bit leads to the same work. With bean null, beanName stays null; with a bean
        // whose getName returns "Kitchen", beanName becomes "Kitchen".
        if ((dirtyFlags & 0x3L) != 0) {



                // read bean != null
                boolean beanJavaLangObjectNull = false;
                // read bean != null ? bean.getName() : null
                java.lang.String beanBeanName = null;


                beanJavaLangObjectNull = (bean) != (null);
                if (beanJavaLangObjectNull) {




                    beanBeanName = bean.getName();
                }
            beanName = beanBeanName;
        }
        // TextViewBindingAdapter.setText skips the write when the text is unchanged, so rebinding
        // the same bean leaves the view alone. A null name shows as empty text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
