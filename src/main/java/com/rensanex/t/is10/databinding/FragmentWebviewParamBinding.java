/*
 * Holds typed references to the 29 views with IDs in the fragment_webview_param layout and offers
 * static ways to create or attach the binding. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, which returns the concrete subclass. That subclass hands its
 * view references up through the protected constructor. The bind methods wrap a view tree that was
 * already inflated from the same layout. Callers then reach the switches, arrow images, value
 * texts and save button through the public final fields. No bindable variable is declared, so the
 * class provides view lookup only and pushes no data into the views.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public abstract class FragmentWebviewParamBinding extends ViewDataBinding {
  @NonNull
  public final Switch clickTypeSwitch;

  @NonNull
  public final ImageView decreaseDeviceOrder;

  @NonNull
  public final ImageView decreaseLanguage;

  @NonNull
  public final ImageView decreasePortrait;

  @NonNull
  public final ImageView decreaseStyle;

  @NonNull
  public final ImageView decreaseThermostatStyle;

  @NonNull
  public final Switch deviceDividerSwitch;

  @NonNull
  public final Switch deviceGroupSwitch;

  @NonNull
  public final Switch deviceSizeSwitch;

  @NonNull
  public final Switch extendParamSwitch;

  @NonNull
  public final Switch guiSwitch;

  @NonNull
  public final Switch hotelModeSwitch;

  @NonNull
  public final ImageView increaseDeviceOrder;

  @NonNull
  public final ImageView increaseLanguage;

  @NonNull
  public final ImageView increasePortrait;

  @NonNull
  public final ImageView increaseStyle;

  @NonNull
  public final ImageView increaseThermostatStyle;

  @NonNull
  public final LinearLayout llParam;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final Switch shadowSwitch;

  @NonNull
  public final Switch showIotSwitch;

  @NonNull
  public final TextView tvDeviceOrder;

  @NonNull
  public final TextView tvExtend;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvPortrait;

  /**
   * Typed as Button even though its name starts with tv. Button extends TextView, so TextView
   * calls such as setText still apply to it.
   */
  @NonNull
  public final Button tvSave;

  @NonNull
  public final TextView tvStyle;

  @NonNull
  public final TextView tvThermostatStyle;

  @NonNull
  public final TextView tvTitleGraphic;

  /**
   * Subclasses pass in views already found in the inflated tree, in the same order as the fields,
   * and each one is stored as given. _localFieldCount sizes the base class's observer slots for
   * observable fields, while the base ViewDataBinding keeps the root view and component.
   */
  protected FragmentWebviewParamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch clickTypeSwitch, ImageView decreaseDeviceOrder, ImageView decreaseLanguage,
      ImageView decreasePortrait, ImageView decreaseStyle, ImageView decreaseThermostatStyle,
      Switch deviceDividerSwitch, Switch deviceGroupSwitch, Switch deviceSizeSwitch,
      Switch extendParamSwitch, Switch guiSwitch, Switch hotelModeSwitch,
      ImageView increaseDeviceOrder, ImageView increaseLanguage, ImageView increasePortrait,
      ImageView increaseStyle, ImageView increaseThermostatStyle, LinearLayout llParam,
      RelativeLayout rlLanguage, Switch shadowSwitch, Switch showIotSwitch, TextView tvDeviceOrder,
      TextView tvExtend, TextView tvLanguage, TextView tvPortrait, Button tvSave, TextView tvStyle,
      TextView tvThermostatStyle, TextView tvTitleGraphic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickTypeSwitch = clickTypeSwitch;
    this.decreaseDeviceOrder = decreaseDeviceOrder;
    this.decreaseLanguage = decreaseLanguage;
    this.decreasePortrait = decreasePortrait;
    this.decreaseStyle = decreaseStyle;
    this.decreaseThermostatStyle = decreaseThermostatStyle;
    this.deviceDividerSwitch = deviceDividerSwitch;
    this.deviceGroupSwitch = deviceGroupSwitch;
    this.deviceSizeSwitch = deviceSizeSwitch;
    this.extendParamSwitch = extendParamSwitch;
    this.guiSwitch = guiSwitch;
    this.hotelModeSwitch = hotelModeSwitch;
    this.increaseDeviceOrder = increaseDeviceOrder;
    this.increaseLanguage = increaseLanguage;
    this.increasePortrait = increasePortrait;
    this.increaseStyle = increaseStyle;
    this.increaseThermostatStyle = increaseThermostatStyle;
    this.llParam = llParam;
    this.rlLanguage = rlLanguage;
    this.shadowSwitch = shadowSwitch;
    this.showIotSwitch = showIotSwitch;
    this.tvDeviceOrder = tvDeviceOrder;
    this.tvExtend = tvExtend;
    this.tvLanguage = tvLanguage;
    this.tvPortrait = tvPortrait;
    this.tvSave = tvSave;
    this.tvStyle = tvStyle;
    this.tvThermostatStyle = tvThermostatStyle;
    this.tvTitleGraphic = tvTitleGraphic;
  }

  /**
   * Uses the default DataBindingComponent, which stays null unless the app set one through
   * DataBindingUtil.setDefaultComponent. With attachToRoot false, root only supplies layout
   * parameters and the caller adds the view itself. With true, the inflated tree is added to root.
   */
  @NonNull
  public static FragmentWebviewParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because the component is typed as Object. inflateInternal inflates the layout and
   * returns the binding created for it, cast to this type.
   */
  @Deprecated
  @NonNull
  public static FragmentWebviewParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewParamBinding>inflateInternal(inflater, R.layout.fragment_webview_param, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentWebviewParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebviewParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewParamBinding>inflateInternal(inflater, R.layout.fragment_webview_param, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one. The
   * view passed must be that layout's root.
   */
  public static FragmentWebviewParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebviewParamBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWebviewParamBinding)bind(component, view, R.layout.fragment_webview_param);
  }
}
