/*
 * Writes the bean's name into the title text whenever the bean changes or the binding is
 * invalidated. setBean and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears the bits under the lock and updates the title if
 * either bit is set. The root LinearLayout is kept privately in mboundView0; it is separate from
 * the ll field, a nested LinearLayout mapped by id.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class ItemSelectBindingImpl extends ItemSelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // ll, ivIcon and view are located by id into slots 2, 3 and 4; slots 0 and 1 hold the root and
    // the title.
    sViewsWithIds.put(R.id.ll, 2);
    sViewsWithIds.put(R.id.iv_icon, 3);
    sViewsWithIds.put(R.id.view, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ItemSelectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, indices 0 to 4, covering the root plus the four exposed views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemSelectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[4]
        );
    // Slot 0 is the root layout, not handed to the superclass, so it is held here.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Sets the catch-all bit so the title is written on the first pass even without a bean.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because executeBindings tests both bits together.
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
    // Only variable id 1, the bean, is accepted; other ids return false.
    if (1 == variableId) {
      setBean((com.rensanex.t.is10.ui.activity.ip.bean.VisualIntercomBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable com.rensanex.t.is10.ui.activity.ip.bean.VisualIntercomBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
      // OR preserves a pending catch-all bit.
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
      // Reset inside the lock so a concurrent setBean is not lost; it re-marks the flags.
      mDirtyFlags = 0;
    }
    com.rensanex.t.is10.ui.activity.ip.bean.VisualIntercomBean bean = mBean;
    java.lang.String beanName = null;

    // Example: invalidateAll alone leaves 0x2, and 0x2 & 0x3 is nonzero, so the title is set, to
    // null if no bean is present.
    if ((dirtyFlags & 0x3L) != 0) {



        if (bean != null) {
          // read bean.name
          beanName = bean.getName();
        }
    }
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
