/*
 * Declares the binding type for the fragment_outdoor_station_set layout. It exposes three
 * TextViews and a bindable OutdoorStationSetFragment model. Every static inflate or bind call ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.fragment_outdoor_station_set, and the
 * result is cast to this type. A subclass must supply the views through the constructor and
 * implement setModel; the non-deprecated factories use DataBindingUtil.getDefaultComponent().
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.OutdoorStationSetFragment;

public abstract class FragmentOutdoorStationSetBinding extends ViewDataBinding {
  /**
   * The three TextView fields are final and set once in the constructor from views the subclass
   * found in the layout.
   */
  @NonNull
  public final TextView tvOutdoorNumSet;

  @NonNull
  public final TextView tvOutdoorRelaySet;

  @NonNull
  public final TextView tvRelayIconSet;

  /**
   * Protected so the subclass's setModel can store it; getModel returns this reference, which is
   * null until a model is set.
   */
  @Bindable
  protected OutdoorStationSetFragment mModel;

  /**
   * Only forwards the component, root and local field count to ViewDataBinding and keeps the three
   * views; it does not check them for null.
   */
  protected FragmentOutdoorStationSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvOutdoorNumSet, TextView tvOutdoorRelaySet,
      TextView tvRelayIconSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOutdoorNumSet = tvOutdoorNumSet;
    this.tvOutdoorRelaySet = tvOutdoorRelaySet;
    this.tvRelayIconSet = tvRelayIconSet;
  }

  public abstract void setModel(@Nullable OutdoorStationSetFragment model);

  @Nullable
  public OutdoorStationSetFragment getModel() {
    return mModel;
  }

  /**
   * Passes the default component, so this overload inflates under the given parent and attaches to
   * it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentOutdoorStationSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentOutdoorStationSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOutdoorStationSetBinding>inflateInternal(inflater, R.layout.fragment_outdoor_station_set, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must place the returned root
   * view in a container.
   */
  @NonNull
  public static FragmentOutdoorStationSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentOutdoorStationSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOutdoorStationSetBinding>inflateInternal(inflater, R.layout.fragment_outdoor_station_set, null, false, component);
  }

  /**
   * The view must be the root of a fragment_outdoor_station_set layout, since the result is cast
   * to this binding type.
   */
  public static FragmentOutdoorStationSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentOutdoorStationSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOutdoorStationSetBinding)bind(component, view, R.layout.fragment_outdoor_station_set);
  }
}
