/*
 * Gives typed access to the twelve views of R.layout.layout_setting_time_set. These are an
 * EditText, six NumberPickerS widgets, a RelativeLayout, three Switch widgets and a TextView, each
 * held in a public final field. Static factories either inflate this layout or attach to a tree
 * already inflated from it. Each overload without a component supplies
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, which calls
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_setting_time_set and casts to this
 * type. A subclass must call the protected constructor with the views in declared order.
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

public abstract class LayoutSettingTimeSetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText edNetServerIp;

  /**
   * The six NumberPickerS fields share one type, so the type system cannot catch a swapped
   * argument among them. Only the parameter order in the constructor keeps each field on its
   * intended picker.
   */
  @NonNull
  public final com.rensanex.t.is10.view.NumberPickerS npDay;

  @NonNull
  public final com.rensanex.t.is10.view.NumberPickerS npHour;

  @NonNull
  public final com.rensanex.t.is10.view.NumberPickerS npMinute;

  @NonNull
  public final com.rensanex.t.is10.view.NumberPickerS npMoon;

  @NonNull
  public final com.rensanex.t.is10.view.NumberPickerS npSecond;

  @NonNull
  public final com.rensanex.t.is10.view.NumberPickerS npYear;

  /**
   * Each field is final and set once in the constructor, so it always refers to a view of the
   * single inflated layout.
   */
  @NonNull
  public final android.widget.RelativeLayout rlTimeAre;

  @NonNull
  public final android.widget.Switch swSwitchAutoTime;

  @NonNull
  public final android.widget.Switch swSwitchTimeDst;

  @NonNull
  public final android.widget.Switch swSwitchTimeStyle;

  @NonNull
  public final android.widget.TextView tvThisTimeZone;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The twelve views
   * must arrive in exactly the order declared here.
   */
  protected LayoutSettingTimeSetBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText edNetServerIp, com.rensanex.t.is10.view.NumberPickerS npDay, com.rensanex.t.is10.view.NumberPickerS npHour, com.rensanex.t.is10.view.NumberPickerS npMinute, com.rensanex.t.is10.view.NumberPickerS npMoon, com.rensanex.t.is10.view.NumberPickerS npSecond, com.rensanex.t.is10.view.NumberPickerS npYear, android.widget.RelativeLayout rlTimeAre, android.widget.Switch swSwitchAutoTime, android.widget.Switch swSwitchTimeDst, android.widget.Switch swSwitchTimeStyle, android.widget.TextView tvThisTimeZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edNetServerIp = edNetServerIp;
    this.npDay = npDay;
    this.npHour = npHour;
    this.npMinute = npMinute;
    this.npMoon = npMoon;
    this.npSecond = npSecond;
    this.npYear = npYear;
    this.rlTimeAre = rlTimeAre;
    this.swSwitchAutoTime = swSwitchAutoTime;
    this.swSwitchTimeDst = swSwitchTimeDst;
    this.swSwitchTimeStyle = swSwitchTimeStyle;
    this.tvThisTimeZone = tvThisTimeZone;
  }

  @NonNull
  public static LayoutSettingTimeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingTimeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal building the binding type registered for this layout id.
    return (LayoutSettingTimeSetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_time_set, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingTimeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container.
    return (LayoutSettingTimeSetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_time_set, null, false, component);
  }

  /**
   * Wraps views already inflated from layout_setting_time_set instead of creating new ones.
   */
  public static LayoutSettingTimeSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingTimeSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from layout_setting_time_set, since the lookup is keyed by that layout id
    // before the cast.
    return (LayoutSettingTimeSetBinding)bind(component, view, R.layout.layout_setting_time_set);
  }
}
