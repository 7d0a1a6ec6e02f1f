/*
 * Wraps the layout_empty_view layout, which exposes no views and holds no bindable variables. The
 * inflate overloads inflate the layout, and bind attaches to a view already inflated from it. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the ones
 * that take one. The binding carries only what ViewDataBinding itself stores.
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

public abstract class LayoutEmptyViewBinding extends ViewDataBinding {
  protected LayoutEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed unchanged to inflation.
    return ViewDataBinding.<LayoutEmptyViewBinding>inflateInternal(inflater, R.layout.layout_empty_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the root view.
    return ViewDataBinding.<LayoutEmptyViewBinding>inflateInternal(inflater, R.layout.layout_empty_view, null, false, component);
  }

  public static LayoutEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_empty_view, the layout id the lookup
    // uses.
    return (LayoutEmptyViewBinding)bind(component, view, R.layout.layout_empty_view);
  }
}
