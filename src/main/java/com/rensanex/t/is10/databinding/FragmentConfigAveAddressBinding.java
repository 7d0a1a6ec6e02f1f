/*
 * Gives typed access to eleven views of fragment_config_ave_address: four TextViews, two
 * EditTexts, a LinearLayout, a ConstraintLayout, two Buttons and a Switch. It declares no bindable
 * variable and no setModel, so text, listeners and state on these views are handled only through
 * the public fields by whoever holds the binding. The static overloads without a component use
 * DataBindingUtil's default and forward to deprecated ones, which pass the layout id to
 * ViewDataBinding to inflate or map the views into the concrete subclass.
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

public abstract class FragmentConfigAveAddressBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView curAddress;

  @NonNull
  public final android.widget.TextView curCustomAddress;

  @NonNull
  public final android.widget.TextView curCustomAddressTips;

  @NonNull
  public final android.widget.TextView curTips;

  @NonNull
  public final android.widget.EditText inputAddress;

  @NonNull
  public final android.widget.EditText inputCustomAddress;

  @NonNull
  public final android.widget.LinearLayout llShowExitBar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout relativeLayout;

  @NonNull
  public final android.widget.Button reset;

  @NonNull
  public final android.widget.Button save;

  @NonNull
  public final android.widget.Switch swShowExitBar;

  /**
   * Parameters are assigned to fields in the same order they are received. Several share a type
   * (four TextViews, two EditTexts, two Buttons), so a subclass that swaps two of them still
   * compiles but points the fields at the wrong views. Each field is final and set only here.
   */
  protected FragmentConfigAveAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView curAddress, android.widget.TextView curCustomAddress, android.widget.TextView curCustomAddressTips, android.widget.TextView curTips, android.widget.EditText inputAddress, android.widget.EditText inputCustomAddress, android.widget.LinearLayout llShowExitBar, androidx.constraintlayout.widget.ConstraintLayout relativeLayout, android.widget.Button reset, android.widget.Button save, android.widget.Switch swShowExitBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.curAddress = curAddress;
    this.curCustomAddress = curCustomAddress;
    this.curCustomAddressTips = curCustomAddressTips;
    this.curTips = curTips;
    this.inputAddress = inputAddress;
    this.inputCustomAddress = inputCustomAddress;
    this.llShowExitBar = llShowExitBar;
    this.relativeLayout = relativeLayout;
    this.reset = reset;
    this.save = save;
    this.swShowExitBar = swShowExitBar;
  }

  /**
   * Inflates through the deprecated overload with the default component, attaching to root only
   * when attachToRoot is true.
   */
  @NonNull
  public static FragmentConfigAveAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The single place where this layout id is inflated with a parent; the result of inflateInternal
   * is cast to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentConfigAveAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentConfigAveAddressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_config_ave_address, root, attachToRoot, component);
  }

  /**
   * Uses a null root and attachToRoot false, so the returned root has no parent or container
   * layout params.
   */
  @NonNull
  public static FragmentConfigAveAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigAveAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentConfigAveAddressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_config_ave_address, null, false, component);
  }

  /**
   * Wraps an existing fragment_config_ave_address root with the default component instead of
   * inflating.
   */
  public static FragmentConfigAveAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfigAveAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConfigAveAddressBinding)bind(component, view, R.layout.fragment_config_ave_address);
  }
}
