/*
 * Copies the bean's name into the title text whenever the bean is set or the whole binding is
 * invalidated. Two bits in mDirtyFlags record what changed: setBean sets the bean bit,
 * invalidateAll sets the catch-all bit, and both request a rebind. executeBindings later takes and
 * clears the bits under the object lock and writes the title only if either bit was set. No
 * observable fields are tracked, so onFieldChange reports no change.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class ItemHomeImportantDataBindingImpl extends ItemHomeImportantDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The ivIcon and ivEnter ids map to slots 2 and 3 of the bindings array; slots 0 and 1, the
    // container and title, are left for views found without an id entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_icon, 2);
    sViewsWithIds.put(R.id.iv_enter, 3);
  }

  public ItemHomeImportantDataBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots, indices 0 to 3, one per view handed to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemHomeImportantDataBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    this.rlItem.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first pass fills the title even if no bean is ever set.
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
      return mDirtyFlags != 0;
    }
  }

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

  @Override
  public void setBean(@Nullable com.rensanex.t.is10.adapter.bean.HomeItemBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
      // OR keeps a pending catch-all bit from being lost.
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
      // Clearing inside the lock means a setBean arriving during this pass re-marks the flags for
      // a later pass.
      mDirtyFlags = 0;
    }
    com.rensanex.t.is10.adapter.bean.HomeItemBean bean = mBean;
    java.lang.String beanName = null;

    // Mask 0x3 tests both bits: after setBean alone the flags are 0x1, and 0x1 & 0x3 is nonzero,
    // so the title is rewritten; a null bean writes null.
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
