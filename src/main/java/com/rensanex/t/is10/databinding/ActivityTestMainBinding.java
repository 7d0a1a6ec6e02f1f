/*
 * Wraps the activity_test_main layout with no widget fields and no bindable variables. It only
 * gives typed inflate and bind entry points. Each entry point calls the library with the default
 * binding component, unless one is passed, and casts the result to this type.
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

public abstract class ActivityTestMainBinding extends ViewDataBinding {
  /**
   * No widgets are passed in. The base class receives only the component, the root and the local
   * field count.
   */
  protected ActivityTestMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTestMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityTestMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_test_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityTestMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_test_main, null, false, component);
  }

  /**
   * The view should be the root of an activity_test_main tree. A binding of another type makes the
   * cast throw.
   */
  public static ActivityTestMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTestMainBinding)bind(component, view, R.layout.activity_test_main);
  }
}
