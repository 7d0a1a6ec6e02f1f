/*
 * Declares the nine view handles of the activity_screen_saver layout plus a bindable
 * ScreenSaverActivity model, and the static factories that produce the binding. The overloads
 * without a component argument forward to deprecated twins with
 * DataBindingUtil.getDefaultComponent(). Those twins inflate R.layout.activity_screen_saver
 * through ViewDataBinding.inflateInternal, or wrap a given view through bind, and cast the result.
 * The constructor copies its view arguments into the fields. setModel is left to a subclass, while
 * getModel reads the shared mModel field.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.activity.ScreenSaverActivity;

public abstract class ActivityScreenSaverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final RelativeLayout rLParent;

  @NonNull
  public final TextView tvColon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvWeek;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewCover;

  /**
   * Protected so a subclass's setModel can assign it; it stays null until setModel runs.
   */
  @Bindable
  protected ScreenSaverActivity mModel;

  /**
   * View parameters come in alphabetical field order, and a subclass must pass each located view
   * in that same order.
   */
  protected ActivityScreenSaverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivScreen, RelativeLayout rLParent, TextView tvColon, TextView tvDate, TextView tvHour,
      TextView tvMin, TextView tvUnit, TextView tvWeek, View viewCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScreen = ivScreen;
    this.rLParent = rLParent;
    this.tvColon = tvColon;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvUnit = tvUnit;
    this.tvWeek = tvWeek;
    this.viewCover = viewCover;
  }

  /**
   * Only declares the contract; the subclass decides whether setting the model also schedules a
   * rebind.
   */
  public abstract void setModel(@Nullable ScreenSaverActivity model);

  @Nullable
  public ScreenSaverActivity getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the binding built for this layout id is not this type
    // or a subclass of it.
    return (ActivityScreenSaverBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_screen_saver, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the hierarchy is returned detached for the caller
    // to attach.
    return (ActivityScreenSaverBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_screen_saver, null, false, bindingComponent);
  }

  public static ActivityScreenSaverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityScreenSaverBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a hierarchy inflated elsewhere instead of inflating a new one.
    return (ActivityScreenSaverBinding)bind(bindingComponent, view, R.layout.activity_screen_saver);
  }
}
