/*
 * Concrete binding for the brightness test layout. It maps the LinearLayout root to slot 0 and
 * R.id.seek_bar to slot 1. There are no variables or observed fields. invalidateAll sets bit 0x1,
 * executeBindings clears it without changing a view, and setVariable accepts every variable
 * without keeping it.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class FragmentTestBrightnessBindingImpl extends FragmentTestBrightnessBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The seek bar gets slot 1 because slot 0 is the root.
    sViewsWithIds.put(R.id.seek_bar, 1);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits start set, so hasPendingBindings is true until the first pass.
   */
  private long mDirtyFlags = -1L;

  public FragmentTestBrightnessBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 2 is the slot count: the root and the seek bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentTestBrightnessBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (SeekBar) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only one bit is used, and it replaces any earlier flags.
        mDirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags under the lock is the whole pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and value while storing nothing, since the layout declares no
    // variables.
    return true;
  }
}
