/*
 * Concrete binding for the smart-home settings layout. It finds the NestedScrollView root and four
 * rows by id and hands them to the superclass, but binds no expressions and watches no fields.
 * invalidateAll sets bit 0x2 and executeBindings only clears the flags, so a pass never touches a
 * view.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.SmartHomeSettingFragment;

public class FragmentSmartHomeSettingBindingImpl extends FragmentSmartHomeSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The four row ids map to slots 1 to 4, and slot 0 holds the root, giving the five slots
    // passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_config_smart_home, 1);
    sViewsWithIds.put(R.id.rl_config_domina_smart_home, 2);
    sViewsWithIds.put(R.id.rl_config_security_address, 3);
    sViewsWithIds.put(R.id.rl_config_knx_pro_address, 4);
  }

  // views
  @NonNull
  private final NestedScrollView mboundView0;

  /**
   * -1L has every bit set, so hasPendingBindings reports true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentSmartHomeSettingBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentSmartHomeSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the superclass's parameter order, not in numeric order: 2, 4, 3, 1.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[1]
        );
    this.mboundView0 = (NestedScrollView) bindings[0];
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
    // Id 4 is the model variable. Other ids return false.
    if (4 == variableId) {
      setModel((com.rensanex.t.is10.ui.fragment.setting.SmartHomeSettingFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable SmartHomeSettingFragment Model) {
    // Only stores the model. No dirty bit, notification or rebind follows, since no view here
    // reads it. getModel returns it afterwards.
    this.mModel = Model;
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
      // Taking and clearing the flags is the whole pass, because there are no bindings to apply.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
