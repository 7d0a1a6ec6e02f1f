/*
 * Holds typed references to the views of the fragment_access layout plus a nullable AccessFragment
 * model, and gives callers two ways to get an instance: inflate the layout, or attach to a view
 * tree already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_access, and either call returns the concrete
 * subclass. That subclass passes the located views up to the protected constructor, which stores
 * them in final fields. The model can only be changed through the abstract setModel, so the
 * subclass can mark its bindings dirty; getModel simply returns the stored field.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.AccessFragment;

public abstract class FragmentAccessBinding extends ViewDataBinding {
  @NonNull
  public final TextView closingTime;

  @NonNull
  public final ImageView decreaseClosingTime;

  @NonNull
  public final ImageView decreaseRingTime;

  @NonNull
  public final Switch guEnableSwitch;

  @NonNull
  public final ImageView increaseClosingTime;

  @NonNull
  public final ImageView increaseRingTime;

  @NonNull
  public final TextView ringTime;

  @NonNull
  public final RelativeLayout rlClosingTime;

  @NonNull
  public final RelativeLayout rlRingTime;

  @NonNull
  public final RelativeLayout rlTimeAre;

  @NonNull
  public final Switch swCapture;

  @NonNull
  public final Switch swRecord;

  @NonNull
  public final Switch swUnlock;

  @NonNull
  public final Switch switchDoorToDoor;

  @NonNull
  public final TextView tvOutdoor;

  @NonNull
  public final TextView tvUnlockSet;

  @NonNull
  public final View viewTimeAre;

  @NonNull
  public final View viewUnlockSet;

  /**
   * Bindable model that the subclass's click callbacks read at click time; it stays null until
   * setModel is called, and the subclass drops clicks that arrive while it is null.
   */
  @Bindable
  protected AccessFragment mModel;

  /**
   * Each view argument lands in the field of the same name, so a subclass must pass them in
   * exactly this parameter order; _localFieldCount goes to the superclass as the number of
   * observed fields.
   */
  protected FragmentAccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closingTime, ImageView decreaseClosingTime, ImageView decreaseRingTime,
      Switch guEnableSwitch, ImageView increaseClosingTime, ImageView increaseRingTime,
      TextView ringTime, RelativeLayout rlClosingTime, RelativeLayout rlRingTime,
      RelativeLayout rlTimeAre, Switch swCapture, Switch swRecord, Switch swUnlock,
      Switch switchDoorToDoor, TextView tvOutdoor, TextView tvUnlockSet, View viewTimeAre,
      View viewUnlockSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closingTime = closingTime;
    this.decreaseClosingTime = decreaseClosingTime;
    this.decreaseRingTime = decreaseRingTime;
    this.guEnableSwitch = guEnableSwitch;
    this.increaseClosingTime = increaseClosingTime;
    this.increaseRingTime = increaseRingTime;
    this.ringTime = ringTime;
    this.rlClosingTime = rlClosingTime;
    this.rlRingTime = rlRingTime;
    this.rlTimeAre = rlTimeAre;
    this.swCapture = swCapture;
    this.swRecord = swRecord;
    this.swUnlock = swUnlock;
    this.switchDoorToDoor = switchDoorToDoor;
    this.tvOutdoor = tvOutdoor;
    this.tvUnlockSet = tvUnlockSet;
    this.viewTimeAre = viewTimeAre;
    this.viewUnlockSet = viewUnlockSet;
  }

  /**
   * Implemented by the subclass, which stores the model, sets its model dirty bit and schedules a
   * rebind.
   */
  public abstract void setModel(@Nullable AccessFragment model);

  @Nullable
  public AccessFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccessBinding>inflateInternal(inflater, R.layout.fragment_access, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccessBinding>inflateInternal(inflater, R.layout.fragment_access, null, false, component);
  }

  public static FragmentAccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccessBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree inflated from fragment_access; the cast relies on bind returning
    // this binding type for that layout id.
    return (FragmentAccessBinding)bind(component, view, R.layout.fragment_access);
  }
}
