/*
 * Typed binding for the home list layout, exposing two views found by id: a FrameLayout and a
 * RecyclerView. A subclass passes those views into the protected constructor. The base constructor
 * records the root and the local field count first, then the views are stored in final fields.
 * Static inflate overloads reach ViewDataBinding.inflateInternal with R.layout.fragment_home_list,
 * and bind overloads wrap an existing view of that layout.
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

public abstract class FragmentHomeListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the subclass's view lookup. Because it is final, it always
   * refers to the view found at construction.
   */
  @NonNull
  public final android.widget.FrameLayout flSetting;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The order of the view parameters must match the order in which the subclass passes its
   * bindings entries: slot 1 first, then slot 2.
   */
  protected FragmentHomeListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flSetting, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSetting = flSetting;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomeListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and leaves attaching the view to the caller.
    return (FragmentHomeListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_list, null, false, component);
  }

  public static FragmentHomeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeListBinding)bind(component, view, R.layout.fragment_home_list);
  }
}
