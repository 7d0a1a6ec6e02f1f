/*
 * Exposes the single text view of the dialog_loading layout, obtained by inflating that layout or
 * by binding to an existing view. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the ones that pass the layout id to ViewDataBinding.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMsg;

  /**
   * tvMsg is the only view exposed; the root is kept by the subclass.
   */
  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMsg = tvMsg;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, component);
  }

  public static DialogLoadingBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_loading; the lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLoadingBinding)bind(component, view, R.layout.dialog_loading);
  }
}
