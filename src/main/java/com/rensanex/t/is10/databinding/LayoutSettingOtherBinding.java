/*
 * Gives typed access to the five views of R.layout.layout_setting_other: one RelativeLayout, three
 * Switch widgets and one TextView. It also provides static factories that inflate that layout or
 * bind an existing tree built from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads. Those reach
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_setting_other and cast to this
 * type.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public abstract class LayoutSettingOtherBinding extends ViewDataBinding {
  /**
   * The view fields are final and set only by the constructor below, so each binding is tied to
   * one inflated instance.
   */
  @NonNull
  public final android.widget.RelativeLayout rlTimeAre;

  @NonNull
  public final android.widget.Switch swDoorToDoor;

  @NonNull
  public final android.widget.Switch swSwitchAutoUnlock;

  @NonNull
  public final android.widget.Switch swSwitchAutoVideoRecord;

  @NonNull
  public final android.widget.TextView tvOutdoor;

  /**
   * Parameter order must match the positional arguments the subclass passes from its bindings
   * array, slots 1 to 5.
   */
  protected LayoutSettingOtherBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout rlTimeAre, android.widget.Switch swDoorToDoor, android.widget.Switch swSwitchAutoUnlock, android.widget.Switch swSwitchAutoVideoRecord, android.widget.TextView tvOutdoor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTimeAre = rlTimeAre;
    this.swDoorToDoor = swDoorToDoor;
    this.swSwitchAutoUnlock = swSwitchAutoUnlock;
    this.swSwitchAutoVideoRecord = swSwitchAutoVideoRecord;
    this.tvOutdoor = tvOutdoor;
  }

  @NonNull
  public static LayoutSettingOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the layout id resolving to this binding type.
    return (LayoutSettingOtherBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_other, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root is created without a parent or layout params, so the caller must attach getRoot()
    // itself.
    return (LayoutSettingOtherBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_other, null, false, component);
  }

  /**
   * Binds a tree already inflated from layout_setting_other, using the default component.
   */
  public static LayoutSettingOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from layout_setting_other, since the lookup is keyed by that layout id
    // before the cast.
    return (LayoutSettingOtherBinding)bind(component, view, R.layout.layout_setting_other);
  }
}
