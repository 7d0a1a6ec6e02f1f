/*
 * Declares the views of the display-settings layout, one bindable SettingDisplayFragment variable
 * mData, and static factories that inflate or bind layout_setting_display. The subclass
 * constructor provides the seven views and implements setData, and getData reads mData back.
 * Overloads without a component use DataBindingUtil's default and delegate to the ones that take a
 * component.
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

public abstract class LayoutSettingDisplayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivEndHigh;

  @NonNull
  public final android.widget.ImageView ivEndLow;

  @NonNull
  public final android.widget.ImageView ivTimeHigh;

  @NonNull
  public final android.widget.ImageView ivTimeLow;

  /**
   * The only view here typed as SeekBar.
   */
  @NonNull
  public final android.widget.SeekBar seekBar;

  @NonNull
  public final android.widget.TextView tvEnd;

  @NonNull
  public final android.widget.TextView tvTime;

  @Bindable
  protected com.rensanex.t.is10.ui.fragment.setting.SettingDisplayFragment mData;

  /**
   * Parameter order matters: the four ImageView arguments share a type, so swapping two compiles
   * but stores the wrong views.
   */
  protected LayoutSettingDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivEndHigh, android.widget.ImageView ivEndLow, android.widget.ImageView ivTimeHigh, android.widget.ImageView ivTimeLow, android.widget.SeekBar seekBar, android.widget.TextView tvEnd, android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEndHigh = ivEndHigh;
    this.ivEndLow = ivEndLow;
    this.ivTimeHigh = ivTimeHigh;
    this.ivTimeLow = ivTimeLow;
    this.seekBar = seekBar;
    this.tvEnd = tvEnd;
    this.tvTime = tvTime;
  }

  /**
   * Declared abstract; the subclass supplies how the value is stored.
   */
  public abstract void setData(@Nullable com.rensanex.t.is10.ui.fragment.setting.SettingDisplayFragment data);

  @Nullable
  public com.rensanex.t.is10.ui.fragment.setting.SettingDisplayFragment getData() {
    // Returns null before any setData call.
    return mData;
  }

  @NonNull
  public static LayoutSettingDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the ViewDataBinding from inflateInternal to this type. attachToRoot true adds the
    // inflated tree to root.
    return (LayoutSettingDisplayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_display, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root view is not attached anywhere.
    return (LayoutSettingDisplayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_display, null, false, component);
  }

  public static LayoutSettingDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for view.
    return (LayoutSettingDisplayBinding)bind(component, view, R.layout.layout_setting_display);
  }
}
