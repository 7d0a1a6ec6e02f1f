/*
 * Exposes the single ImageView of the activity_show layout as a typed field and has no bindable
 * variables. The inflate overloads build the layout, and the bind overloads wrap an existing view
 * tree. Each overload passes the default binding component to the library unless the caller gives
 * one, and casts the result to this type.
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

public abstract class ActivityShowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivZoomed;

  /**
   * Only stores the ImageView that the subclass found. _localFieldCount goes to the base class
   * unchanged.
   */
  protected ActivityShowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivZoomed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivZoomed = ivZoomed;
  }

  @NonNull
  public static ActivityShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityShowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_show, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityShowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_show, null, false, component);
  }

  /**
   * The view should come from activity_show. A binding of a different type causes a
   * ClassCastException at the cast.
   */
  public static ActivityShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShowBinding)bind(component, view, R.layout.activity_show);
  }
}
