/*
 * Holds typed handles to eight views of the relay icon-set layout and provides static inflate and
 * bind entry points for R.layout.fragment_relay_icon_set. There is no model variable, so a binding
 * of this type carries view references only. The overloads without a component fetch
 * DataBindingUtil's default component and delegate to the ones that take it. Those ask
 * ViewDataBinding for the binding and cast it to this type.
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

public abstract class FragmentRelayIconSetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivGateNext;

  @NonNull
  public final android.widget.ImageView ivGatePre;

  @NonNull
  public final android.widget.TextView tvEdit;

  @NonNull
  public final android.widget.TextView tvNoData;

  @NonNull
  public final android.widget.TextView tvOutdoorName;

  @NonNull
  public final android.view.View view2Lock;

  @NonNull
  public final android.view.View view3Lock;

  @NonNull
  public final android.view.View view4Lock;

  /**
   * Views are taken in field order. The three TextViews and the three plain lock Views each share
   * a type, so swapping two of them compiles but wires the wrong view.
   */
  protected FragmentRelayIconSetBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivGateNext, android.widget.ImageView ivGatePre, android.widget.TextView tvEdit, android.widget.TextView tvNoData, android.widget.TextView tvOutdoorName, android.view.View view2Lock, android.view.View view3Lock, android.view.View view4Lock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGateNext = ivGateNext;
    this.ivGatePre = ivGatePre;
    this.tvEdit = tvEdit;
    this.tvNoData = tvNoData;
    this.tvOutdoorName = tvOutdoorName;
    this.view2Lock = view2Lock;
    this.view3Lock = view3Lock;
    this.view4Lock = view4Lock;
  }

  @NonNull
  public static FragmentRelayIconSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelayIconSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root. Otherwise root, if given, only supplies
    // layout parameters.
    return (FragmentRelayIconSetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relay_icon_set, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRelayIconSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelayIconSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, so the returned root is not attached anywhere.
    return (FragmentRelayIconSetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relay_icon_set, null, false, component);
  }

  public static FragmentRelayIconSetBinding bind(@NonNull View view) {
    // Supplies the default component and forwards to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRelayIconSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for fragment_relay_icon_set on the view and casts it to this type.
    return (FragmentRelayIconSetBinding)bind(component, view, R.layout.fragment_relay_icon_set);
  }
}
