/*
 * Holds the RecyclerView of fragment_cloud_check and a CloudCheckFragment model reference. Callers
 * inflate the layout or wrap an existing root through the static overloads; those without a
 * component use DataBindingUtil's default, and the deprecated ones pass the layout id to
 * ViewDataBinding, which builds the concrete subclass and fills rvList through the constructor.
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

public abstract class FragmentCloudCheckBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  /**
   * Null until setModel runs in the subclass; getModel hands back exactly what was stored.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.fragment.setting.CloudCheckFragment mModel;

  /**
   * rvList is assigned once and never reassigned.
   */
  protected FragmentCloudCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.CloudCheckFragment model);

  @Nullable
  public com.rensanex.t.is10.ui.fragment.setting.CloudCheckFragment getModel() {
    return mModel;
  }

  /**
   * Forwards to the deprecated overload with the default component so the layout id is applied in
   * one place.
   */
  @NonNull
  public static FragmentCloudCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCloudCheckBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_check, root, attachToRoot, component);
  }

  /**
   * Passes a null root and attachToRoot false, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentCloudCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentCloudCheckBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_check, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_cloud_check, using the default component.
   */
  public static FragmentCloudCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCloudCheckBinding)bind(component, view, R.layout.fragment_cloud_check);
  }
}
