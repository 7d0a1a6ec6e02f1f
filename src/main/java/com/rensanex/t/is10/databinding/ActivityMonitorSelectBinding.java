/*
 * Declares typed handles for four views of the activity_monitor_select layout and a bindable
 * MonitorSelectActivity model, plus the static factories that create the binding. Each inflate or
 * bind overload without a component argument adds DataBindingUtil.getDefaultComponent() and
 * forwards to its deprecated twin. That twin either inflates R.layout.activity_monitor_select
 * through ViewDataBinding.inflateInternal or wraps a view that is already inflated, then casts the
 * result. A subclass fills the view fields through the constructor and supplies setModel, while
 * getModel reads the shared mModel field.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.activity.MonitorSelectActivity;

public abstract class ActivityMonitorSelectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final LinearLayout llIndoor;

  @NonNull
  public final LinearLayout llIp;

  @NonNull
  public final TextView tvIp;

  /**
   * Holds the MonitorSelectActivity last given to setModel. It is null until then, and getModel
   * returns it unchanged.
   */
  @Bindable
  protected MonitorSelectActivity mModel;

  /**
   * Receives views already found in the inflated hierarchy. _localFieldCount is the number of
   * observable fields the subclass watches, and it is handed on to ViewDataBinding.
   */
  protected ActivityMonitorSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl, LinearLayout llIndoor, LinearLayout llIp, TextView tvIp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.llIndoor = llIndoor;
    this.llIp = llIp;
    this.tvIp = tvIp;
  }

  public abstract void setModel(@Nullable MonitorSelectActivity model);

  @Nullable
  public MonitorSelectActivity getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMonitorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMonitorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the binding created for this layout id is not this
    // type or a subclass of it.
    return (ActivityMonitorSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_monitor_select, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMonitorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMonitorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the hierarchy comes back detached, so the caller
    // must add binding.getRoot() to a parent or window itself.
    return (ActivityMonitorSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_monitor_select, null, false, bindingComponent);
  }

  public static ActivityMonitorSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMonitorSelectBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityMonitorSelectBinding)bind(bindingComponent, view, R.layout.activity_monitor_select);
  }
}
