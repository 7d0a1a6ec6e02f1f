/*
 * Fills two text views from the bean: the option goes to tvSettingOptions and the content to
 * tvSettingOptionsContent. setBean sets bit 0x1 and invalidateAll sets bit 0x2 in mDirtyFlags,
 * each followed by a rebind request. executeBindings snapshots and clears these bits under the
 * lock and rewrites both texts if either bit was set. The image view is only referenced, never
 * written here, and no observable fields are tracked.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class ItemSettingOptionsBindingImpl extends ItemSettingOptionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the image is located by id, into slot 3; the container and both text views fill slots 0
    // to 2.
    sViewsWithIds.put(R.id.iv_setting_options, 3);
  }

  public ItemSettingOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots, indices 0 to 3, matching the views passed to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSettingOptionsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.llSettingOptions.setTag(null);
    this.tvSettingOptions.setTag(null);
    this.tvSettingOptionsContent.setTag(null);
    setRootTag(root);
    // Marks the catch-all bit so both texts are written on the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR is enough, since executeBindings masks both bits together.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the bean; any other id returns false and changes nothing.
    if (1 == variableId) {
      setBean((com.rensanex.t.is10.bean.SettingOptions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable com.rensanex.t.is10.bean.SettingOptions Bean) {
    this.mBean = Bean;
    synchronized(this) {
      // OR keeps a pending catch-all bit intact.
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
      // Cleared under the lock so a setBean arriving during the pass re-marks the flags.
      mDirtyFlags = 0;
    }
    com.rensanex.t.is10.bean.SettingOptions bean = mBean;
    java.lang.String beanContent = null;
    java.lang.String beanOption = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null bean both strings stay null, so both text views are set to null.
        if (bean != null) {
          // read bean.content
          beanContent = bean.getContent();
          // read bean.option
          beanOption = bean.getOption();
        }
    }
    // Both texts are written together: flags 0x1 give 0x1 & 0x3 = 1, so option and content are
    // refreshed in the same pass.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSettingOptions, beanOption);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSettingOptionsContent, beanContent);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): bean
      flag 1 (0x2L): null
    flag mapping end*/
}
