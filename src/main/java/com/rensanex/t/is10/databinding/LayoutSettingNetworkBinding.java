/*
 * Gives typed access to the eleven views of R.layout.layout_setting_network through public final
 * fields and offers static factories that either inflate that layout or attach to a view tree
 * built from it. Each overload that takes no component calls its twin with
 * DataBindingUtil.getDefaultComponent(). That twin reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the fixed layout id and casts the result to this type. The fields are
 * set once through the protected constructor, which LayoutSettingNetworkBindingImpl calls with
 * views it found in the inflated tree, so callers never need findViewById.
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

public abstract class LayoutSettingNetworkBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned only in the constructor, so a binding always refers to
   * the views of the one layout instance it was built for.
   */
  @NonNull
  public final android.widget.EditText etNetworkSetInputPassword;

  @NonNull
  public final android.widget.ImageView ivConnectedNetworkInfo;

  @NonNull
  public final android.widget.ImageView ivConnectedNetworkWifiLevel;

  @NonNull
  public final android.widget.ImageView ivNetworkSetPwdHide;

  @NonNull
  public final android.widget.LinearLayout llNetworkSetInputPassword;

  @NonNull
  public final android.widget.LinearLayout llNetworkSetMain;

  @NonNull
  public final android.widget.RelativeLayout rlConnectedNetwork;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNetworkList;

  @NonNull
  public final android.widget.Switch swSwitch;

  @NonNull
  public final android.widget.TextView tvConnectedNetworkName;

  @NonNull
  public final android.widget.TextView tvNetworkScanning;

  /**
   * The view parameters must stay in this order, because the subclass passes them by position from
   * its bindings array. _localFieldCount is the number of observable fields the base class tracks
   * for change events.
   */
  protected LayoutSettingNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etNetworkSetInputPassword, android.widget.ImageView ivConnectedNetworkInfo, android.widget.ImageView ivConnectedNetworkWifiLevel, android.widget.ImageView ivNetworkSetPwdHide, android.widget.LinearLayout llNetworkSetInputPassword, android.widget.LinearLayout llNetworkSetMain, android.widget.RelativeLayout rlConnectedNetwork, androidx.recyclerview.widget.RecyclerView rvNetworkList, android.widget.Switch swSwitch, android.widget.TextView tvConnectedNetworkName, android.widget.TextView tvNetworkScanning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNetworkSetInputPassword = etNetworkSetInputPassword;
    this.ivConnectedNetworkInfo = ivConnectedNetworkInfo;
    this.ivConnectedNetworkWifiLevel = ivConnectedNetworkWifiLevel;
    this.ivNetworkSetPwdHide = ivNetworkSetPwdHide;
    this.llNetworkSetInputPassword = llNetworkSetInputPassword;
    this.llNetworkSetMain = llNetworkSetMain;
    this.rlConnectedNetwork = rlConnectedNetwork;
    this.rvNetworkList = rvNetworkList;
    this.swSwitch = swSwitch;
    this.tvConnectedNetworkName = tvConnectedNetworkName;
    this.tvNetworkScanning = tvNetworkScanning;
  }

  @NonNull
  public static LayoutSettingNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal building the binding class registered for
    // R.layout.layout_setting_network. Inflating with any other layout id here would fail at this
    // cast.
    return (LayoutSettingNetworkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_network, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root view gets no parent layout
    // params and the caller must add getRoot() to a container itself.
    return (LayoutSettingNetworkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_network, null, false, component);
  }

  /**
   * Wraps a view hierarchy that was already inflated from layout_setting_network instead of
   * creating new views, using the default component.
   */
  public static LayoutSettingNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must come from layout_setting_network, since the lookup is keyed by that
    // layout id before the cast to this type.
    return (LayoutSettingNetworkBinding)bind(component, view, R.layout.layout_setting_network);
  }
}
