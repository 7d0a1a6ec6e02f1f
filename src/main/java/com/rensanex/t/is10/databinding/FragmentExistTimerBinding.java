/*
 * Creates or wraps the fragment_exist_timer layout without exposing any child view or bindable
 * variable, so only the root view is reachable from the binding. Overloads without a component use
 * DataBindingUtil's default and forward to deprecated ones that pass the layout id to
 * ViewDataBinding.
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

public abstract class FragmentExistTimerBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because no view of the layout is exposed as a field.
   */
  protected FragmentExistTimerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Delegates to the deprecated overload with the default component.
   */
  @NonNull
  public static FragmentExistTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExistTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentExistTimerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_exist_timer, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the caller attaches the root itself.
   */
  @NonNull
  public static FragmentExistTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExistTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentExistTimerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_exist_timer, null, false, component);
  }

  /**
   * Wraps an existing fragment_exist_timer root instead of inflating a new one.
   */
  public static FragmentExistTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExistTimerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentExistTimerBinding)bind(component, view, R.layout.fragment_exist_timer);
  }
}
