/*
 * Binds the fragment_ringtone layout to a RingtoneFragment model and exposes its views as public
 * final fields, so callers reach them without looking them up. The static inflate and bind methods
 * are the entry points. The overloads without a component pass DataBindingUtil's default component
 * to the component overloads, which give the layout id to ViewDataBinding and return the concrete
 * subclass it builds. That subclass's constructor fills the fields, and its setModel (abstract
 * here) stores the model that click handling later reads from mModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment;

/**
 * Every view field is final and assigned once in the constructor, so a caller can keep a reference
 * to it for as long as the binding lives.
 */
public abstract class FragmentRingtoneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBtnAveLast;

  @NonNull
  public final ImageView ivBtnAveNext;

  @NonNull
  public final ImageView ivBtnOtherAdd;

  @NonNull
  public final ImageView ivBtnOtherLast;

  @NonNull
  public final ImageView ivBtnOutdoorAdd;

  @NonNull
  public final ImageView ivBtnOutdoorLast;

  @NonNull
  public final LinearLayout llTouchSound;

  @NonNull
  public final SeekBar sbAve;

  @NonNull
  public final SeekBar sbDoorBell;

  @NonNull
  public final SeekBar sbKey;

  @NonNull
  public final SeekBar sbOsOutputGain;

  @NonNull
  public final SeekBar sbOther;

  @NonNull
  public final SeekBar sbOutdoor;

  @NonNull
  public final SeekBar sbTalk;

  @NonNull
  public final Switch swTouchscreenSound;

  @NonNull
  public final TextView tvAveAlarm;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvOutdoor;

  /**
   * Protected so that the subclass's setModel can write it and getModel can read it. It stays null
   * until setModel is called.
   */
  @Bindable
  protected RingtoneFragment mModel;

  /**
   * Receives the views already located by the subclass in the exact order of this parameter list.
   * Several parameters share a type, so swapping two ImageView or SeekBar arguments would still
   * compile but bind the wrong view to a field.
   */
  protected FragmentRingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBtnAveLast, ImageView ivBtnAveNext, ImageView ivBtnOtherAdd,
      ImageView ivBtnOtherLast, ImageView ivBtnOutdoorAdd, ImageView ivBtnOutdoorLast,
      LinearLayout llTouchSound, SeekBar sbAve, SeekBar sbDoorBell, SeekBar sbKey,
      SeekBar sbOsOutputGain, SeekBar sbOther, SeekBar sbOutdoor, SeekBar sbTalk,
      Switch swTouchscreenSound, TextView tvAveAlarm, TextView tvOther, TextView tvOutdoor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBtnAveLast = ivBtnAveLast;
    this.ivBtnAveNext = ivBtnAveNext;
    this.ivBtnOtherAdd = ivBtnOtherAdd;
    this.ivBtnOtherLast = ivBtnOtherLast;
    this.ivBtnOutdoorAdd = ivBtnOutdoorAdd;
    this.ivBtnOutdoorLast = ivBtnOutdoorLast;
    this.llTouchSound = llTouchSound;
    this.sbAve = sbAve;
    this.sbDoorBell = sbDoorBell;
    this.sbKey = sbKey;
    this.sbOsOutputGain = sbOsOutputGain;
    this.sbOther = sbOther;
    this.sbOutdoor = sbOutdoor;
    this.sbTalk = sbTalk;
    this.swTouchscreenSound = swTouchscreenSound;
    this.tvAveAlarm = tvAveAlarm;
    this.tvOther = tvOther;
    this.tvOutdoor = tvOutdoor;
  }

  public abstract void setModel(@Nullable RingtoneFragment model);

  @Nullable
  public RingtoneFragment getModel() {
    // Returns null when no model has been set.
    return mModel;
  }

  @NonNull
  public static FragmentRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component. Passing attachToRoot true also adds the inflated root
    // to root; either way the same binding is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRingtoneBinding>inflateInternal(inflater, R.layout.fragment_ringtone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root comes back detached, and the caller
    // must add it to a view hierarchy.
    return ViewDataBinding.<FragmentRingtoneBinding>inflateInternal(inflater, R.layout.fragment_ringtone, null, false, component);
  }

  public static FragmentRingtoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRingtoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_ringtone, because ViewDataBinding.bind
    // picks the binding class by that layout id.
    return (FragmentRingtoneBinding)bind(component, view, R.layout.fragment_ringtone);
  }
}
