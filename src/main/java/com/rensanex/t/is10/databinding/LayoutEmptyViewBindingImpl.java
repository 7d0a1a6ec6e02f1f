/*
 * Concrete binding for the empty-view layout; it maps only the root LinearLayout and has no
 * expressions to evaluate. The constructor marks its single dirty bit and requests a rebind, and
 * executeBindings simply clears that bit, so no view is ever updated. hasPendingBindings stays
 * true from construction until that first pass.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutEmptyViewBindingImpl extends LayoutEmptyViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Null because no view is located by id; only the root is mapped.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public LayoutEmptyViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A single slot, index 0, for the root layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private LayoutEmptyViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough here, as there is no variable to track.
        mDirtyFlags = 0x1L;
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
    // Reports every id as accepted without storing anything, since there is no variable field to
    // set.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to write, so the pass only resets the flags, which makes hasPendingBindings false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
