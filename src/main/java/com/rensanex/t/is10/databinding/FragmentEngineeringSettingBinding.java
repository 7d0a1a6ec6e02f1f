/*
 * Declares the typed view references and the model slot for the fragment_engineering_setting
 * layout, and leaves the binding work to a subclass. The seven view fields are final and set once
 * by the constructor. mModel holds an EngineeringSettingFragment set through the abstract
 * setModel. Every static inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_engineering_setting, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.EngineeringSettingFragment;

public abstract class FragmentEngineeringSettingBinding extends ViewDataBinding {
  @NonNull
  public final Switch lockScreenSwitch;

  @NonNull
  public final TextView oslistSet;

  @NonNull
  public final TextView passwordSetting;

  @NonNull
  public final TextView securityFunction;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvRecover;

  @NonNull
  public final TextView tvSetRoom;

  @Bindable
  protected EngineeringSettingFragment mModel;

  protected FragmentEngineeringSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Switch lockScreenSwitch, TextView oslistSet, TextView passwordSetting,
      TextView securityFunction, TextView tvMain, TextView tvRecover, TextView tvSetRoom) {
    // _localFieldCount tells the base class how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.lockScreenSwitch = lockScreenSwitch;
    this.oslistSet = oslistSet;
    this.passwordSetting = passwordSetting;
    this.securityFunction = securityFunction;
    this.tvMain = tvMain;
    this.tvRecover = tvRecover;
    this.tvSetRoom = tvSetRoom;
  }

  /**
   * Left abstract; getModel only sees a model once an implementation has written mModel.
   */
  public abstract void setModel(@Nullable EngineeringSettingFragment model);

  @Nullable
  public EngineeringSettingFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentEngineeringSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEngineeringSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<FragmentEngineeringSettingBinding>inflateInternal(inflater, R.layout.fragment_engineering_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEngineeringSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEngineeringSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent; the caller adds the root view where it needs it.
    return ViewDataBinding.<FragmentEngineeringSettingBinding>inflateInternal(inflater, R.layout.fragment_engineering_setting, null, false, component);
  }

  public static FragmentEngineeringSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEngineeringSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout and narrows the ViewDataBinding result to this
    // type.
    return (FragmentEngineeringSettingBinding)bind(component, view, R.layout.fragment_engineering_setting);
  }
}
