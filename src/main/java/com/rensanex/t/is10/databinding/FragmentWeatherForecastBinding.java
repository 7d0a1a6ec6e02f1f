/*
 * Declares typed handles for the weather-forecast layout, plus a WeatherForecastFragment model
 * slot and static inflate and bind entry points for R.layout.fragment_weather_forecast. The views
 * fall into groups by name: a more button, a city temperature, a split text, a date and an update
 * time, and per-day image, description and temperature views for four days. Only three of those
 * days also get a date text. The component-free overloads fetch DataBindingUtil's default
 * component and delegate. The others ask ViewDataBinding for the binding and cast it to this type.
 * A subclass fills every view through the constructor and implements setModel.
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

public abstract class FragmentWeatherForecastBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so code needs a cast before using any widget-specific method on it.
   */
  @NonNull
  public final android.view.View ibMore;

  /**
   * The four day images share the ImageView type and differ only by name, so code must pick them
   * by field name rather than by type.
   */
  @NonNull
  public final android.widget.ImageView ivWeatherDayAfterTomorrow;

  @NonNull
  public final android.widget.ImageView ivWeatherTheDayAfterTomorrow;

  @NonNull
  public final android.widget.ImageView ivWeatherToday;

  @NonNull
  public final android.widget.ImageView ivWeatherTomorrow;

  /**
   * This and the remaining handles are TextViews. A subclass must hand each one to the constructor
   * in the exact parameter position.
   */
  @NonNull
  public final android.widget.TextView tvCityTemperature;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvDateDayAfterTomorrow;

  @NonNull
  public final android.widget.TextView tvDateTheDayAfterTomorrow;

  @NonNull
  public final android.widget.TextView tvDateTomorrow;

  @NonNull
  public final android.widget.TextView tvDesWeatherDayAfterTomorrow;

  @NonNull
  public final android.widget.TextView tvDesWeatherTheDayAfterTomorrow;

  @NonNull
  public final android.widget.TextView tvDesWeatherToday;

  @NonNull
  public final android.widget.TextView tvDesWeatherTomorrow;

  @NonNull
  public final android.widget.TextView tvSplit;

  @NonNull
  public final android.widget.TextView tvTemperatureDayAfterTomorrow;

  @NonNull
  public final android.widget.TextView tvTemperatureTheDayAfterTomorrow;

  @NonNull
  public final android.widget.TextView tvTemperatureToday;

  @NonNull
  public final android.widget.TextView tvTemperatureTomorrow;

  @NonNull
  public final android.widget.TextView tvUpdateTime;

  /**
   * Holds the WeatherForecastFragment model. It stays null until a subclass's setModel assigns it.
   */
  @Bindable
  protected com.rensanex.t.is10.view.WeatherForecastFragment mModel;

  /**
   * The twenty views arrive in alphabetical order of field name and are stored in that same order.
   * Fifteen of them are TextViews in a row, so two swapped arguments compile cleanly but put text
   * into the wrong view.
   */
  protected FragmentWeatherForecastBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View ibMore, android.widget.ImageView ivWeatherDayAfterTomorrow, android.widget.ImageView ivWeatherTheDayAfterTomorrow, android.widget.ImageView ivWeatherToday, android.widget.ImageView ivWeatherTomorrow, android.widget.TextView tvCityTemperature, android.widget.TextView tvDate, android.widget.TextView tvDateDayAfterTomorrow, android.widget.TextView tvDateTheDayAfterTomorrow, android.widget.TextView tvDateTomorrow, android.widget.TextView tvDesWeatherDayAfterTomorrow, android.widget.TextView tvDesWeatherTheDayAfterTomorrow, android.widget.TextView tvDesWeatherToday, android.widget.TextView tvDesWeatherTomorrow, android.widget.TextView tvSplit, android.widget.TextView tvTemperatureDayAfterTomorrow, android.widget.TextView tvTemperatureTheDayAfterTomorrow, android.widget.TextView tvTemperatureToday, android.widget.TextView tvTemperatureTomorrow, android.widget.TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibMore = ibMore;
    this.ivWeatherDayAfterTomorrow = ivWeatherDayAfterTomorrow;
    this.ivWeatherTheDayAfterTomorrow = ivWeatherTheDayAfterTomorrow;
    this.ivWeatherToday = ivWeatherToday;
    this.ivWeatherTomorrow = ivWeatherTomorrow;
    this.tvCityTemperature = tvCityTemperature;
    this.tvDate = tvDate;
    this.tvDateDayAfterTomorrow = tvDateDayAfterTomorrow;
    this.tvDateTheDayAfterTomorrow = tvDateTheDayAfterTomorrow;
    this.tvDateTomorrow = tvDateTomorrow;
    this.tvDesWeatherDayAfterTomorrow = tvDesWeatherDayAfterTomorrow;
    this.tvDesWeatherTheDayAfterTomorrow = tvDesWeatherTheDayAfterTomorrow;
    this.tvDesWeatherToday = tvDesWeatherToday;
    this.tvDesWeatherTomorrow = tvDesWeatherTomorrow;
    this.tvSplit = tvSplit;
    this.tvTemperatureDayAfterTomorrow = tvTemperatureDayAfterTomorrow;
    this.tvTemperatureTheDayAfterTomorrow = tvTemperatureTheDayAfterTomorrow;
    this.tvTemperatureToday = tvTemperatureToday;
    this.tvTemperatureTomorrow = tvTemperatureTomorrow;
    this.tvUpdateTime = tvUpdateTime;
  }

  /**
   * A subclass implements this to store the model into mModel.
   */
  public abstract void setModel(@Nullable com.rensanex.t.is10.view.WeatherForecastFragment model);

  @Nullable
  public com.rensanex.t.is10.view.WeatherForecastFragment getModel() {
    // Returns mModel as stored, which is null before any setModel call.
    return mModel;
  }

  @NonNull
  public static FragmentWeatherForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWeatherForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root. Otherwise root, if given, only supplies
    // layout parameters.
    return (FragmentWeatherForecastBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weather_forecast, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWeatherForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWeatherForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, so the caller must attach the returned root itself.
    return (FragmentWeatherForecastBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weather_forecast, null, false, component);
  }

  public static FragmentWeatherForecastBinding bind(@NonNull View view) {
    // Supplies the default component and forwards to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWeatherForecastBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for fragment_weather_forecast on the given view and casts it to this
    // type.
    return (FragmentWeatherForecastBinding)bind(component, view, R.layout.fragment_weather_forecast);
  }
}
