/*
 * Declares the views of the time settings layout and a TimeFragment model slot, plus static
 * factories that inflate or bind R.layout.fragment_time. It holds six NumberPickerS fields, three
 * Switch fields, four RelativeLayout rows, an EditText and three TextViews. All 17 are set once in
 * the constructor and never reassigned. Factories without a component take DataBindingUtil's
 * default component and go through ViewDataBinding.inflateInternal or bind. The subclass picked
 * for the layout supplies the views and implements setModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.TimeFragment;
import com.rensanex.t.is10.view.NumberPickerS;

public abstract class FragmentTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentTimezone;

  @NonNull
  public final RelativeLayout llTimeSetDst;

  @NonNull
  public final RelativeLayout llTimeSetSync;

  @NonNull
  public final RelativeLayout llTimeSetTwelveHour;

  /**
   * The six NumberPickerS fields use a custom picker class. Their range and formatting are set by
   * that class or by the caller, not here.
   */
  @NonNull
  public final NumberPickerS npDay;

  @NonNull
  public final NumberPickerS npHour;

  @NonNull
  public final NumberPickerS npMinute;

  @NonNull
  public final NumberPickerS npMoon;

  @NonNull
  public final NumberPickerS npSecond;

  @NonNull
  public final NumberPickerS npYear;

  /**
   * An EditText, so its text is read or written by whoever holds the binding. No expression binds
   * it in this class.
   */
  @NonNull
  public final EditText ntpServer;

  @NonNull
  public final RelativeLayout rlTimeZone;

  /**
   * The three switches sit beside the RelativeLayout rows above. Each is a separate field, so its
   * checked state is handled directly on the switch.
   */
  @NonNull
  public final Switch swTimeSetDst;

  @NonNull
  public final Switch swTimeSetSync;

  @NonNull
  public final Switch swTimeSetTwelveHour;

  @NonNull
  public final TextView tvTimeSetTwelveAm;

  @NonNull
  public final TextView tvTimeSetTwelvePm;

  @Bindable
  protected TimeFragment mModel;

  protected FragmentTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentTimezone, RelativeLayout llTimeSetDst, RelativeLayout llTimeSetSync,
      RelativeLayout llTimeSetTwelveHour, NumberPickerS npDay, NumberPickerS npHour,
      NumberPickerS npMinute, NumberPickerS npMoon, NumberPickerS npSecond, NumberPickerS npYear,
      EditText ntpServer, RelativeLayout rlTimeZone, Switch swTimeSetDst, Switch swTimeSetSync,
      Switch swTimeSetTwelveHour, TextView tvTimeSetTwelveAm, TextView tvTimeSetTwelvePm) {
    // Passes the binding component, root and watched-field count to the base class before storing
    // the views. The views arrive already mapped and cast by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.currentTimezone = currentTimezone;
    this.llTimeSetDst = llTimeSetDst;
    this.llTimeSetSync = llTimeSetSync;
    this.llTimeSetTwelveHour = llTimeSetTwelveHour;
    this.npDay = npDay;
    this.npHour = npHour;
    this.npMinute = npMinute;
    this.npMoon = npMoon;
    this.npSecond = npSecond;
    this.npYear = npYear;
    this.ntpServer = ntpServer;
    this.rlTimeZone = rlTimeZone;
    this.swTimeSetDst = swTimeSetDst;
    this.swTimeSetSync = swTimeSetSync;
    this.swTimeSetTwelveHour = swTimeSetTwelveHour;
    this.tvTimeSetTwelveAm = tvTimeSetTwelveAm;
    this.tvTimeSetTwelvePm = tvTimeSetTwelvePm;
  }

  /**
   * Each concrete binding decides whether setting the model marks bindings dirty or only stores
   * it.
   */
  public abstract void setModel(@Nullable TimeFragment model);

  @Nullable
  public TimeFragment getModel() {
    // Null until setModel is called.
    return mModel;
  }

  @NonNull
  public static FragmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root, and with false root only supplies layout
    // params. Root may be null.
    return ViewDataBinding.<FragmentTimeBinding>inflateInternal(inflater, R.layout.fragment_time, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root with no parent layout params.
    return ViewDataBinding.<FragmentTimeBinding>inflateInternal(inflater, R.layout.fragment_time, null, false, component);
  }

  public static FragmentTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.fragment_time. The lookup is keyed by that
    // layout id.
    return (FragmentTimeBinding)bind(component, view, R.layout.fragment_time);
  }
}
