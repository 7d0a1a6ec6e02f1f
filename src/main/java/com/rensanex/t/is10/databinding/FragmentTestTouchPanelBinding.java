/*
 * Provides inflate and bind factories for the touch panel test layout,
 * R.layout.fragment_test_touch_panel. It has no view fields and no model. The overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind. Callers reach the layout only through the base class's
 * root.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public abstract class FragmentTestTouchPanelBinding extends ViewDataBinding {
  protected FragmentTestTouchPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Only the base state is passed on, since there are no views or variables to store.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTestTouchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestTouchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root, and with false root only supplies layout
    // params. Root may be null.
    return ViewDataBinding.<FragmentTestTouchPanelBinding>inflateInternal(inflater, R.layout.fragment_test_touch_panel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestTouchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestTouchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root detached, with no parent layout params.
    return ViewDataBinding.<FragmentTestTouchPanelBinding>inflateInternal(inflater, R.layout.fragment_test_touch_panel, null, false, component);
  }

  public static FragmentTestTouchPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestTouchPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.fragment_test_touch_panel.
    return (FragmentTestTouchPanelBinding)bind(component, view, R.layout.fragment_test_touch_panel);
  }
}
