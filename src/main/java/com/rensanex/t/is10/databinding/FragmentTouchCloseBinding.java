/*
 * Exposes the one LinearLayout of the touch-close layout and provides static inflate and bind
 * entry points that return this type for R.layout.fragment_touch_close. There is no model
 * variable. The component-free overloads fetch DataBindingUtil's default component and delegate to
 * the overloads that pass a component to ViewDataBinding.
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

public abstract class FragmentTouchCloseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llTouchTestClose;

  /**
   * A subclass passes the LinearLayout it found in the inflated tree.
   */
  protected FragmentTouchCloseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llTouchTestClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTouchTestClose = llTouchTestClose;
  }

  @NonNull
  public static FragmentTouchCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTouchCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root. Otherwise root only supplies layout
    // parameters.
    return (FragmentTouchCloseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_touch_close, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTouchCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTouchCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return (FragmentTouchCloseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_touch_close, null, false, component);
  }

  public static FragmentTouchCloseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTouchCloseBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for fragment_touch_close on the view and casts it to this type.
    return (FragmentTouchCloseBinding)bind(component, view, R.layout.fragment_touch_close);
  }
}
