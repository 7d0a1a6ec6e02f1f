/*
 * Exposes the password EditText and the pwdHide ImageView of R.layout.layout_setting_room_num, and
 * carries a bindable data reference of type SettingRoomNumFragment. Static factories inflate the
 * layout or bind an existing tree. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which cast the result
 * of inflateInternal or bind. The subclass sets mData through setData, and getData returns
 * whatever was last stored there, or null.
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

public abstract class LayoutSettingRoomNumBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etPassword;

  @NonNull
  public final android.widget.ImageView pwdHide;

  @Bindable
  protected com.rensanex.t.is10.ui.fragment.setting.SettingRoomNumFragment mData;

  /**
   * The subclass passes the two views from slots 1 and 2 of its bindings array in this order.
   */
  protected LayoutSettingRoomNumBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etPassword, android.widget.ImageView pwdHide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.pwdHide = pwdHide;
  }

  /**
   * Implemented by the subclass, which also routes the variable id it accepts in setVariable here.
   */
  public abstract void setData(@Nullable com.rensanex.t.is10.ui.fragment.setting.SettingRoomNumFragment data);

  @Nullable
  public com.rensanex.t.is10.ui.fragment.setting.SettingRoomNumFragment getData() {
    return mData;
  }

  @NonNull
  public static LayoutSettingRoomNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingRoomNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutSettingRoomNumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_room_num, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingRoomNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingRoomNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller has to attach getRoot() itself.
    return (LayoutSettingRoomNumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_room_num, null, false, component);
  }

  /**
   * Binds a tree already inflated from layout_setting_room_num.
   */
  public static LayoutSettingRoomNumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingRoomNumBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSettingRoomNumBinding)bind(component, view, R.layout.layout_setting_room_num);
  }
}
