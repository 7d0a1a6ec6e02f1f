/*
 * Typed binding for the fragment_about layout: seventeen TextViews covering cache clearing, device
 * and MCU details, software and system entries, reboot, upgrade and Wi-Fi address fields, plus a
 * nullable AboutFragment model reference. The subclass assigns the TextViews once through the
 * constructor and sets the model through setModel; getModel returns it. The static inflate
 * overloads call ViewDataBinding.inflateInternal with R.layout.fragment_about, and the bind
 * overloads call ViewDataBinding.bind with that same layout id. The shorter overloads pass
 * DataBindingUtil's default component, and every result is cast to this type.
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

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvClearCache;

  @NonNull
  public final android.widget.TextView tvCloudIntercom;

  @NonNull
  public final android.widget.TextView tvDeviceId;

  @NonNull
  public final android.widget.TextView tvDeviceMac;

  /**
   * Paired with tvMcuLabel; both are TextViews, so only their slot positions keep them apart.
   */
  @NonNull
  public final android.widget.TextView tvMcu;

  @NonNull
  public final android.widget.TextView tvMcuLabel;

  @NonNull
  public final android.widget.TextView tvNum;

  @NonNull
  public final android.widget.TextView tvReboot;

  @NonNull
  public final android.widget.TextView tvSoftware;

  @NonNull
  public final android.widget.TextView tvSystem;

  @NonNull
  public final android.widget.TextView tvUpgrade;

  /**
   * First of two DNS TextViews; tvWifiDns2 follows in the next slot, and since both share one type
   * a swapped order would go unnoticed.
   */
  @NonNull
  public final android.widget.TextView tvWifiDns1;

  @NonNull
  public final android.widget.TextView tvWifiDns2;

  @NonNull
  public final android.widget.TextView tvWifiGateway;

  @NonNull
  public final android.widget.TextView tvWifiIp;

  @NonNull
  public final android.widget.TextView tvWifiMac;

  @NonNull
  public final android.widget.TextView tvWifiSubnetmask;

  /**
   * Null until setModel stores a value; getModel returns whatever was stored, unchanged.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.fragment.setting.AboutFragment mModel;

  /**
   * All seventeen parameters are TextViews, so a wrong argument order compiles and runs but puts
   * text in the wrong field; the order must match the subclass's slot indices 1 to 17.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvClearCache, android.widget.TextView tvCloudIntercom, android.widget.TextView tvDeviceId, android.widget.TextView tvDeviceMac, android.widget.TextView tvMcu, android.widget.TextView tvMcuLabel, android.widget.TextView tvNum, android.widget.TextView tvReboot, android.widget.TextView tvSoftware, android.widget.TextView tvSystem, android.widget.TextView tvUpgrade, android.widget.TextView tvWifiDns1, android.widget.TextView tvWifiDns2, android.widget.TextView tvWifiGateway, android.widget.TextView tvWifiIp, android.widget.TextView tvWifiMac, android.widget.TextView tvWifiSubnetmask) {
    // Passes the local field count through; the subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClearCache = tvClearCache;
    this.tvCloudIntercom = tvCloudIntercom;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceMac = tvDeviceMac;
    this.tvMcu = tvMcu;
    this.tvMcuLabel = tvMcuLabel;
    this.tvNum = tvNum;
    this.tvReboot = tvReboot;
    this.tvSoftware = tvSoftware;
    this.tvSystem = tvSystem;
    this.tvUpgrade = tvUpgrade;
    this.tvWifiDns1 = tvWifiDns1;
    this.tvWifiDns2 = tvWifiDns2;
    this.tvWifiGateway = tvWifiGateway;
    this.tvWifiIp = tvWifiIp;
    this.tvWifiMac = tvWifiMac;
    this.tvWifiSubnetmask = tvWifiSubnetmask;
  }

  /**
   * Implemented by the subclass, which decides whether storing the model also schedules a rebind.
   */
  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.AboutFragment model);

  @Nullable
  public com.rensanex.t.is10.ui.fragment.setting.AboutFragment getModel() {
    // Returns the stored reference, which may be null.
    return mModel;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the view is attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for fragment_about is of another
    // type.
    return (FragmentAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false leaves the root detached.
    return (FragmentAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_about, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_about for the cast to succeed.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
