/*
 * Exposes typed references to the views of the fragment_wirenetwork layout and holds the
 * WireNetworkFragment set as the layout's model variable. Static inflate and bind methods create
 * the concrete subclass, whose constructor passes the looked-up views to the protected constructor
 * here. Callers set the fragment with setModel, which the subclass implements to store mModel,
 * flag it dirty and schedule a rebind. getModel reads the fragment back.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.WireNetworkFragment;

public abstract class FragmentWirenetworkBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar chView;

  @NonNull
  public final EditText etNetworkSetInputPassword;

  @NonNull
  public final ImageView ivEncrypt;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNetworkSetPwdHide;

  @NonNull
  public final LinearLayout llAvailableNetwork;

  /**
   * Typed as RelativeLayout, unlike llAvailableNetwork, llSwitch, llWifi and llWifiContainer,
   * which are LinearLayout.
   */
  @NonNull
  public final RelativeLayout llNetworkSetInputPassword;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final LinearLayout llWifi;

  @NonNull
  public final LinearLayout llWifiContainer;

  @NonNull
  public final RelativeLayout rlPsw;

  @NonNull
  public final RecyclerView rvNetworkList;

  @NonNull
  public final Switch swTouchscreenSound;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final View view;

  /**
   * Backing field for the model variable. It stays null until setModel runs, and while it is null
   * the subclass's click callback does nothing.
   */
  @Bindable
  protected WireNetworkFragment mModel;

  /**
   * Views arrive already found in the inflated tree and are stored as given. _localFieldCount goes
   * to the base class, which sizes its observer slots from it.
   */
  protected FragmentWirenetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar chView, EditText etNetworkSetInputPassword, ImageView ivEncrypt, ImageView ivMore,
      ImageView ivNetworkSetPwdHide, LinearLayout llAvailableNetwork,
      RelativeLayout llNetworkSetInputPassword, LinearLayout llSwitch, LinearLayout llWifi,
      LinearLayout llWifiContainer, RelativeLayout rlPsw, RecyclerView rvNetworkList,
      Switch swTouchscreenSound, TextView tvWifi, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chView = chView;
    this.etNetworkSetInputPassword = etNetworkSetInputPassword;
    this.ivEncrypt = ivEncrypt;
    this.ivMore = ivMore;
    this.ivNetworkSetPwdHide = ivNetworkSetPwdHide;
    this.llAvailableNetwork = llAvailableNetwork;
    this.llNetworkSetInputPassword = llNetworkSetInputPassword;
    this.llSwitch = llSwitch;
    this.llWifi = llWifi;
    this.llWifiContainer = llWifiContainer;
    this.rlPsw = rlPsw;
    this.rvNetworkList = rvNetworkList;
    this.swTouchscreenSound = swTouchscreenSound;
    this.tvWifi = tvWifi;
    this.view = view;
  }

  /**
   * Abstract so the concrete subclass can mark its model flag dirty and notify observers along
   * with storing the value.
   */
  public abstract void setModel(@Nullable WireNetworkFragment model);

  /**
   * Returns the fragment most recently passed to setModel, or null before any call.
   */
  @Nullable
  public WireNetworkFragment getModel() {
    return mModel;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentWirenetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWirenetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWirenetworkBinding>inflateInternal(inflater, R.layout.fragment_wirenetwork, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to add the root view.
   */
  @NonNull
  public static FragmentWirenetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWirenetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWirenetworkBinding>inflateInternal(inflater, R.layout.fragment_wirenetwork, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_wirenetwork instead of inflating a new one.
   */
  public static FragmentWirenetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWirenetworkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWirenetworkBinding)bind(component, view, R.layout.fragment_wirenetwork);
  }
}
