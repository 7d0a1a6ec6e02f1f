/*
 * Gives typed access to the views of the item_setting_options layout and to the SettingOptions
 * bean behind them. An instance is created either by inflating that layout through one of the
 * inflate overloads or by wrapping an already inflated view through bind. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the ones that take one. The
 * image, container and two text fields are fixed by the constructor, while the bean is supplied
 * afterwards through the subclass's setBean and returned by getBean.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.SettingOptions;

public abstract class ItemSettingOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSettingOptions;

  @NonNull
  public final LinearLayout llSettingOptions;

  @NonNull
  public final TextView tvSettingOptions;

  @NonNull
  public final TextView tvSettingOptionsContent;

  /**
   * Stays null until setBean is called, so getBean may return null.
   */
  @Bindable
  protected SettingOptions mBean;

  protected ItemSettingOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSettingOptions, LinearLayout llSettingOptions, TextView tvSettingOptions,
      TextView tvSettingOptionsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSettingOptions = ivSettingOptions;
    this.llSettingOptions = llSettingOptions;
    this.tvSettingOptions = tvSettingOptions;
    this.tvSettingOptionsContent = tvSettingOptionsContent;
  }

  public abstract void setBean(@Nullable SettingOptions bean);

  @Nullable
  public SettingOptions getBean() {
    return mBean;
  }

  @NonNull
  public static ItemSettingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation receives the caller's root and attachToRoot unchanged.
    return ViewDataBinding.<ItemSettingOptionsBinding>inflateInternal(inflater, R.layout.item_setting_options, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent; the caller attaches its root view.
    return ViewDataBinding.<ItemSettingOptionsBinding>inflateInternal(inflater, R.layout.item_setting_options, null, false, component);
  }

  public static ItemSettingOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_setting_options, the layout id the lookup
    // uses.
    return (ItemSettingOptionsBinding)bind(component, view, R.layout.item_setting_options);
  }
}
