/*
 * Declares four RelativeLayout rows and a model slot for the smart-home settings layout, plus
 * static factories that inflate or attach R.layout.fragment_smart_home_setting. The factories
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads. Those call ViewDataBinding.inflateInternal or bind. The subclass chosen for the
 * layout fills the rows and implements setModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.SmartHomeSettingFragment;

public abstract class FragmentSmartHomeSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlConfigDominaSmartHome;

  @NonNull
  public final RelativeLayout rlConfigKnxProAddress;

  @NonNull
  public final RelativeLayout rlConfigSecurityAddress;

  @NonNull
  public final RelativeLayout rlConfigSmartHome;

  @Bindable
  protected SmartHomeSettingFragment mModel;

  protected FragmentSmartHomeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlConfigDominaSmartHome, RelativeLayout rlConfigKnxProAddress,
      RelativeLayout rlConfigSecurityAddress, RelativeLayout rlConfigSmartHome) {
    // The rows are kept in public final fields, so callers reach them without looking them up by
    // id.
    super(_bindingComponent, _root, _localFieldCount);
    this.rlConfigDominaSmartHome = rlConfigDominaSmartHome;
    this.rlConfigKnxProAddress = rlConfigKnxProAddress;
    this.rlConfigSecurityAddress = rlConfigSecurityAddress;
    this.rlConfigSmartHome = rlConfigSmartHome;
  }

  public abstract void setModel(@Nullable SmartHomeSettingFragment model);

  @Nullable
  public SmartHomeSettingFragment getModel() {
    // Null until setModel has been called with a value.
    return mModel;
  }

  @NonNull
  public static FragmentSmartHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout params. Root may be null.
    return ViewDataBinding.<FragmentSmartHomeSettingBinding>inflateInternal(inflater, R.layout.fragment_smart_home_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root has no parent layout params until a caller
    // adds it somewhere.
    return ViewDataBinding.<FragmentSmartHomeSettingBinding>inflateInternal(inflater, R.layout.fragment_smart_home_setting, null, false, component);
  }

  public static FragmentSmartHomeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartHomeSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view that was inflated from this layout, since the lookup is keyed by
    // R.layout.fragment_smart_home_setting.
    return (FragmentSmartHomeSettingBinding)bind(component, view, R.layout.fragment_smart_home_setting);
  }
}
