/*
 * Holds three views of fragment_cloud_intercom_set (a Switch, an EditText and a RelativeLayout)
 * plus a CloudIntercomSetFragment model reference, and creates the holder by inflating or by
 * wrapping an existing view. The overloads without a component use DataBindingUtil's default and
 * forward to deprecated ones, which pass the layout id to ViewDataBinding. The concrete subclass
 * fills the three view fields through the constructor and reads mModel when a click arrives.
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

public abstract class FragmentCloudIntercomSetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch cloudIntercomSwitch;

  @NonNull
  public final android.widget.EditText etAddress;

  @NonNull
  public final android.widget.RelativeLayout rlCloudConnectionCheck;

  /**
   * Read by the subclass at click time, so the fragment stored here when the click happens is the
   * one that receives it; it is null until setModel runs.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment mModel;

  /**
   * The three views arrive in the subclass's slot order 1, 2 and 3 and are assigned once.
   */
  protected FragmentCloudIntercomSetBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Switch cloudIntercomSwitch, android.widget.EditText etAddress, android.widget.RelativeLayout rlCloudConnectionCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudIntercomSwitch = cloudIntercomSwitch;
    this.etAddress = etAddress;
    this.rlCloudConnectionCheck = rlCloudConnectionCheck;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment model);

  @Nullable
  public com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment getModel() {
    return mModel;
  }

  /**
   * Inflates through the deprecated overload using the default component.
   */
  @NonNull
  public static FragmentCloudIntercomSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudIntercomSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCloudIntercomSetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_intercom_set, root, attachToRoot, component);
  }

  /**
   * With no parent given, the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static FragmentCloudIntercomSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudIntercomSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentCloudIntercomSetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_intercom_set, null, false, component);
  }

  /**
   * Wraps an existing fragment_cloud_intercom_set view with the default component.
   */
  public static FragmentCloudIntercomSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudIntercomSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCloudIntercomSetBinding)bind(component, view, R.layout.fragment_cloud_intercom_set);
  }
}
