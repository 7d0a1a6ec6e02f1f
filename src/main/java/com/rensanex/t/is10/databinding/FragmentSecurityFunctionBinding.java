/*
 * Binds the fragment_security_function layout to a SecurityFunctionFragment model and exposes nine
 * of its views as public final fields. The overloads without a component pass DataBindingUtil's
 * default component to the component overloads, which give the layout id to ViewDataBinding and
 * return the concrete subclass it builds. setModel is abstract. getModel returns whatever the
 * subclass stored in mModel, or null before any call.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.SecurityFunctionFragment;

public abstract class FragmentSecurityFunctionBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlTimeAre;

  @NonNull
  public final Switch swConfig;

  @NonNull
  public final Switch swNetworkMonitor;

  /**
   * swUnlock is a SwitchCompat, unlike the three android.widget.Switch fields, so code that treats
   * the switches alike must allow for both types.
   */
  @NonNull
  public final SwitchCompat swUnlock;

  @NonNull
  public final Switch switchUploadLog;

  @NonNull
  public final TextView tvOutdoor;

  @NonNull
  public final TextView tvUnlockSet;

  /**
   * These two fields are plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewTimeAre;

  @NonNull
  public final View viewUnlockSet;

  @Bindable
  protected SecurityFunctionFragment mModel;

  /**
   * The parameters follow the field order above, and the subclass passes views from its slot array
   * in exactly this order.
   */
  protected FragmentSecurityFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlTimeAre, Switch swConfig, Switch swNetworkMonitor,
      SwitchCompat swUnlock, Switch switchUploadLog, TextView tvOutdoor, TextView tvUnlockSet,
      View viewTimeAre, View viewUnlockSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTimeAre = rlTimeAre;
    this.swConfig = swConfig;
    this.swNetworkMonitor = swNetworkMonitor;
    this.swUnlock = swUnlock;
    this.switchUploadLog = switchUploadLog;
    this.tvOutdoor = tvOutdoor;
    this.tvUnlockSet = tvUnlockSet;
    this.viewTimeAre = viewTimeAre;
    this.viewUnlockSet = viewUnlockSet;
  }

  public abstract void setModel(@Nullable SecurityFunctionFragment model);

  @Nullable
  public SecurityFunctionFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentSecurityFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; the returned binding is the same either
    // way.
    return ViewDataBinding.<FragmentSecurityFunctionBinding>inflateInternal(inflater, R.layout.fragment_security_function, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecurityFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and the caller must add it to a
    // view hierarchy.
    return ViewDataBinding.<FragmentSecurityFunctionBinding>inflateInternal(inflater, R.layout.fragment_security_function, null, false, component);
  }

  public static FragmentSecurityFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecurityFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_security_function.
    return (FragmentSecurityFunctionBinding)bind(component, view, R.layout.fragment_security_function);
  }
}
