/*
 * Declares the view handles and the one model variable for the fragment_setting_engineering
 * layout, plus static factories that inflate that layout or attach to an existing one. The
 * factories without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads. Those overloads hand the layout id to ViewDataBinding's inflateInternal or
 * bind, so the data binding library builds the concrete subclass, which fills every view field
 * through the protected constructor. The model lives in mModel: getModel reads it, and the
 * subclass's setModel writes it.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment;

/**
 * Abstract: the concrete class in this package supplies setModel, the view lookup and the binding
 * pass, while callers hold references of this type.
 */
public abstract class FragmentSettingEngineeringBinding extends ViewDataBinding {
  /**
   * All view fields are public, final and non-null, and each is assigned once in the constructor
   * from a view the subclass has already looked up, so they are usable as soon as inflate or bind
   * returns.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivAveKnxPro;

  @NonNull
  public final ImageView ivAveSecurity;

  @NonNull
  public final ImageView ivAveSmartHome;

  @NonNull
  public final ImageView ivAveSmartHomeDomina;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llMainManager;

  @NonNull
  public final LinearLayout llRestore;

  @NonNull
  public final LinearLayout llRoom;

  @NonNull
  public final LinearLayout llSetProjectMain;

  @NonNull
  public final LinearLayout llSetProjectResetPwdAndCleanData;

  @NonNull
  public final LinearLayout llSetProjectRoomAndResetFactory;

  @NonNull
  public final ImageView pwdHide;

  @NonNull
  public final RelativeLayout rlClearData;

  @NonNull
  public final RelativeLayout rlGetPassword;

  @NonNull
  public final Switch swSwitchAveKnxPro;

  @NonNull
  public final Switch swSwitchAveSecurity;

  @NonNull
  public final Switch swSwitchAveSmartHome;

  @NonNull
  public final Switch swSwitchAveSmartHomeDomina;

  @NonNull
  public final Switch swSwitchIntercom;

  @NonNull
  public final Switch swSwitchIpCamera;

  @NonNull
  public final Switch swSwitchMonitoring;

  @NonNull
  public final Switch swSwitchRecord;

  @NonNull
  public final Switch swSwitchVoice;

  @NonNull
  public final Switch swSwitchWallpaper;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDelete;

  @Bindable
  protected SettingEngineeringFragment mModel;

  /**
   * Called by the generated subclass with views already found in the inflated hierarchy;
   * _localFieldCount is the number of observable fields that subclass tracks, and the Impl class
   * passes 0.
   */
  protected FragmentSettingEngineeringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etPassword, ImageView ivAveKnxPro, ImageView ivAveSecurity,
      ImageView ivAveSmartHome, ImageView ivAveSmartHomeDomina, LinearLayout llMain,
      LinearLayout llMainManager, LinearLayout llRestore, LinearLayout llRoom,
      LinearLayout llSetProjectMain, LinearLayout llSetProjectResetPwdAndCleanData,
      LinearLayout llSetProjectRoomAndResetFactory, ImageView pwdHide,
      RelativeLayout rlClearData, RelativeLayout rlGetPassword, Switch swSwitchAveKnxPro,
      Switch swSwitchAveSecurity, Switch swSwitchAveSmartHome, Switch swSwitchAveSmartHomeDomina,
      Switch swSwitchIntercom, Switch swSwitchIpCamera, Switch swSwitchMonitoring,
      Switch swSwitchRecord, Switch swSwitchVoice, Switch swSwitchWallpaper, TextView tvAdd,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.ivAveKnxPro = ivAveKnxPro;
    this.ivAveSecurity = ivAveSecurity;
    this.ivAveSmartHome = ivAveSmartHome;
    this.ivAveSmartHomeDomina = ivAveSmartHomeDomina;
    this.llMain = llMain;
    this.llMainManager = llMainManager;
    this.llRestore = llRestore;
    this.llRoom = llRoom;
    this.llSetProjectMain = llSetProjectMain;
    this.llSetProjectResetPwdAndCleanData = llSetProjectResetPwdAndCleanData;
    this.llSetProjectRoomAndResetFactory = llSetProjectRoomAndResetFactory;
    this.pwdHide = pwdHide;
    this.rlClearData = rlClearData;
    this.rlGetPassword = rlGetPassword;
    this.swSwitchAveKnxPro = swSwitchAveKnxPro;
    this.swSwitchAveSecurity = swSwitchAveSecurity;
    this.swSwitchAveSmartHome = swSwitchAveSmartHome;
    this.swSwitchAveSmartHomeDomina = swSwitchAveSmartHomeDomina;
    this.swSwitchIntercom = swSwitchIntercom;
    this.swSwitchIpCamera = swSwitchIpCamera;
    this.swSwitchMonitoring = swSwitchMonitoring;
    this.swSwitchRecord = swSwitchRecord;
    this.swSwitchVoice = swSwitchVoice;
    this.swSwitchWallpaper = swSwitchWallpaper;
    this.tvAdd = tvAdd;
    this.tvDelete = tvDelete;
  }

  /**
   * Stores the fragment whose onViewClick receives the layout's clicks; null is allowed and makes
   * those clicks do nothing.
   */
  public abstract void setModel(@Nullable SettingEngineeringFragment model);

  /**
   * Returns the last value given to setModel, or null if it was never called.
   */
  @Nullable
  public SettingEngineeringFragment getModel() {
    return mModel;
  }

  /**
   * Inflates under root; with attachToRoot false, root only supplies layout parameters and the
   * caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentSettingEngineeringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingEngineeringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingEngineeringBinding>inflateInternal(inflater, R.layout.fragment_setting_engineering, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static FragmentSettingEngineeringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingEngineeringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingEngineeringBinding>inflateInternal(inflater, R.layout.fragment_setting_engineering, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_setting_engineering hierarchy whose root is view, using the
   * default component.
   */
  public static FragmentSettingEngineeringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingEngineeringBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The generic ViewDataBinding.bind returns a plain ViewDataBinding, hence the cast.
    return (FragmentSettingEngineeringBinding)bind(component, view, R.layout.fragment_setting_engineering);
  }
}
