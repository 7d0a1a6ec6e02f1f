/*
 * Typed binding for the dialog_setting layout: seven ImageViews, two SeekBars, a TextView and a
 * plain View, all public and final. It declares no bindable variables, so callers wire listeners
 * and read values straight from these fields. The static inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.dialog_setting, and the bind overloads call
 * ViewDataBinding.bind with that same layout id. The shorter overloads pass DataBindingUtil's
 * default component, and each result is cast to this type.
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

public abstract class DialogSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClean;

  @NonNull
  public final android.widget.ImageView ivDisplay;

  @NonNull
  public final android.widget.ImageView ivMute;

  @NonNull
  public final android.widget.ImageView ivReboot;

  @NonNull
  public final android.widget.ImageView ivScreenLock;

  @NonNull
  public final android.widget.ImageView ivSetting;

  @NonNull
  public final android.widget.ImageView ivWifi;

  /**
   * A SeekBar, so its progress lies between its minimum and maximum; the range itself is set
   * outside this class.
   */
  @NonNull
  public final android.widget.SeekBar sbBrightness;

  /**
   * Separate SeekBar from sbBrightness; the two are matched by slot position, not by type, since
   * both share one type.
   */
  @NonNull
  public final android.widget.SeekBar sbSound;

  @NonNull
  public final android.widget.TextView tvBack;

  /**
   * Typed as plain View, unlike tvBack, which is a TextView.
   */
  @NonNull
  public final android.view.View vBack;

  /**
   * Fields are assigned strictly by argument position, so the subclass must pass the two SeekBars,
   * and likewise the seven ImageViews, in the same order the layout's slots use.
   */
  protected DialogSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClean, android.widget.ImageView ivDisplay, android.widget.ImageView ivMute, android.widget.ImageView ivReboot, android.widget.ImageView ivScreenLock, android.widget.ImageView ivSetting, android.widget.ImageView ivWifi, android.widget.SeekBar sbBrightness, android.widget.SeekBar sbSound, android.widget.TextView tvBack, android.view.View vBack) {
    // Passes the local field count through; the subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClean = ivClean;
    this.ivDisplay = ivDisplay;
    this.ivMute = ivMute;
    this.ivReboot = ivReboot;
    this.ivScreenLock = ivScreenLock;
    this.ivSetting = ivSetting;
    this.ivWifi = ivWifi;
    this.sbBrightness = sbBrightness;
    this.sbSound = sbSound;
    this.tvBack = tvBack;
    this.vBack = vBack;
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the view is attached to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for dialog_setting is of another
    // type.
    return (DialogSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view to the dialog or another
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attach false leave the root view detached.
    return (DialogSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_setting, null, false, component);
  }

  public static DialogSettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_setting, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_setting for the cast to succeed.
    return (DialogSettingBinding)bind(component, view, R.layout.dialog_setting);
  }
}
