/*
 * Holds the single ImageView of fragment_cloud_add together with a CloudAddFragment model
 * reference, and creates the holder by inflating the layout or by wrapping an existing view. The
 * overloads without a component fall through to deprecated ones that pass the layout id to
 * ViewDataBinding, which returns the concrete subclass.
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

public abstract class FragmentCloudAddBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCode;

  /**
   * Stays null until the subclass's setModel stores a fragment; getModel returns it unchanged.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.fragment.setting.CloudAddFragment mModel;

  /**
   * ivCode is the view the subclass found at slot 1 of its bindings array.
   */
  protected FragmentCloudAddBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCode = ivCode;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.CloudAddFragment model);

  @Nullable
  public com.rensanex.t.is10.ui.fragment.setting.CloudAddFragment getModel() {
    return mModel;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentCloudAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCloudAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_add, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no layout params from a container are applied to the root.
   */
  @NonNull
  public static FragmentCloudAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentCloudAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_add, null, false, component);
  }

  /**
   * Uses the default component and wraps an existing fragment_cloud_add root view.
   */
  public static FragmentCloudAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCloudAddBinding)bind(component, view, R.layout.fragment_cloud_add);
  }
}
