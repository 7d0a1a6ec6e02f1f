/*
 * Exposes the views of dialog_city_select (a search field, three WheelView pickers, a confirm text
 * and the ConstraintLayout root) together with a bindable CityViewModel model. Instances come from
 * inflate or bind, and overloads without a component forward DataBindingUtil.getDefaultComponent()
 * to the overloads that pass the layout id to ViewDataBinding. The model goes in through the
 * abstract setModel and comes out through getModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.viewmodel.CityViewModel;

public abstract class DialogCitySelectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText etSearchCity;

  @NonNull
  public final TextView tvPickerAddressConfirm;

  @NonNull
  public final WheelView wvContinents;

  @NonNull
  public final WheelView wvCountries;

  @NonNull
  public final WheelView wvPlaces;

  @Bindable
  protected CityViewModel mModel;

  /**
   * clRoot is the layout root itself (slot 0 in DialogCitySelectBindingImpl); the other views
   * follow alphabetical field order.
   */
  protected DialogCitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, EditText etSearchCity, TextView tvPickerAddressConfirm,
      WheelView wvContinents, WheelView wvCountries, WheelView wvPlaces) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.etSearchCity = etSearchCity;
    this.tvPickerAddressConfirm = tvPickerAddressConfirm;
    this.wvContinents = wvContinents;
    this.wvCountries = wvCountries;
    this.wvPlaces = wvPlaces;
  }

  /**
   * The subclass stores the value in mModel.
   */
  public abstract void setModel(@Nullable CityViewModel model);

  @Nullable
  public CityViewModel getModel() {
    // Returns null until a model has been set.
    return mModel;
  }

  @NonNull
  public static DialogCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCitySelectBinding>inflateInternal(inflater, R.layout.dialog_city_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must attach the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCitySelectBinding>inflateInternal(inflater, R.layout.dialog_city_select, null, false, component);
  }

  public static DialogCitySelectBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_city_select.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCitySelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCitySelectBinding)bind(component, view, R.layout.dialog_city_select);
  }
}
