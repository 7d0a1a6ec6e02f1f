/*
 * Declares the typed view references for the about-settings layout and the static ways to obtain a
 * binding for it. The inflate overloads create the views from R.layout.layout_setting_about, and
 * the bind overloads wrap a view tree that already exists. The shorter overloads fill in
 * DataBindingUtil's default component and delegate to the ones taking a component. Every field is
 * final and is supplied by the subclass constructor, so the references stay fixed for the life of
 * the binding; no bindable variable is declared.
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

public abstract class LayoutSettingAboutBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View idAboutDeviceId;

  @NonNull
  public final android.widget.RelativeLayout rlAppUpgrade;

  @NonNull
  public final android.widget.RelativeLayout rlClearCache;

  @NonNull
  public final android.widget.RelativeLayout rlReboot;

  @NonNull
  public final android.widget.RelativeLayout rlSip;

  @NonNull
  public final android.widget.RelativeLayout rlSoftwareVersion;

  @NonNull
  public final android.widget.TextView softwareVersion;

  @NonNull
  public final android.widget.TextView systemVersion;

  @NonNull
  public final android.widget.TextView tvCenterServer;

  @NonNull
  public final android.widget.TextView tvDeviceId;

  @NonNull
  public final android.widget.TextView tvGateway;

  @NonNull
  public final android.widget.TextView tvMac;

  @NonNull
  public final android.widget.TextView tvMcuVersion;

  @NonNull
  public final android.widget.TextView tvRoom;

  @NonNull
  public final android.widget.TextView tvSipServer;

  @NonNull
  public final android.widget.TextView tvSipStatus;

  /**
   * The view arguments are stored in declaration order. The caller must pass them in exactly this
   * order: several share a type, so a swap compiles but stores the wrong view.
   */
  protected LayoutSettingAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View idAboutDeviceId, android.widget.RelativeLayout rlAppUpgrade, android.widget.RelativeLayout rlClearCache, android.widget.RelativeLayout rlReboot, android.widget.RelativeLayout rlSip, android.widget.RelativeLayout rlSoftwareVersion, android.widget.TextView softwareVersion, android.widget.TextView systemVersion, android.widget.TextView tvCenterServer, android.widget.TextView tvDeviceId, android.widget.TextView tvGateway, android.widget.TextView tvMac, android.widget.TextView tvMcuVersion, android.widget.TextView tvRoom, android.widget.TextView tvSipServer, android.widget.TextView tvSipStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idAboutDeviceId = idAboutDeviceId;
    this.rlAppUpgrade = rlAppUpgrade;
    this.rlClearCache = rlClearCache;
    this.rlReboot = rlReboot;
    this.rlSip = rlSip;
    this.rlSoftwareVersion = rlSoftwareVersion;
    this.softwareVersion = softwareVersion;
    this.systemVersion = systemVersion;
    this.tvCenterServer = tvCenterServer;
    this.tvDeviceId = tvDeviceId;
    this.tvGateway = tvGateway;
    this.tvMac = tvMac;
    this.tvMcuVersion = tvMcuVersion;
    this.tvRoom = tvRoom;
    this.tvSipServer = tvSipServer;
    this.tvSipStatus = tvSipStatus;
  }

  @NonNull
  public static LayoutSettingAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component. root and attachToRoot behave as in LayoutInflater.inflate, so
    // with attachToRoot false the view takes layout params from root but is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the base ViewDataBinding type, so the cast holds only if the layout
    // resolves to this binding class.
    return (LayoutSettingAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_about, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated without layout params from a container and is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (LayoutSettingAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_about, null, false, component);
  }

  public static LayoutSettingAboutBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for view.
    return (LayoutSettingAboutBinding)bind(component, view, R.layout.layout_setting_about);
  }
}
