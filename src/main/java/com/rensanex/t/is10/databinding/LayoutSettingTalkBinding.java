/*
 * Gives typed access to the eleven views of R.layout.layout_setting_talk through public final
 * fields. These include an EditText, an ImageView, three LinearLayouts, three RelativeLayouts, a
 * RecyclerView, a Switch and a TextView. Static factories either inflate the layout or bind to a
 * tree already built from it. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, which calls inflateInternal or
 * bind with the fixed layout id and casts to this type. LayoutSettingTalkBindingImpl fills the
 * fields through the protected constructor.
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

public abstract class LayoutSettingTalkBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once, so a binding stays tied to the views of one inflated
   * layout.
   */
  @NonNull
  public final android.widget.EditText etCloudServiceAddress;

  @NonNull
  public final android.widget.ImageView ivCode;

  @NonNull
  public final android.widget.LinearLayout llCode;

  @NonNull
  public final android.widget.LinearLayout llDeletePhone;

  @NonNull
  public final android.widget.LinearLayout llMain;

  @NonNull
  public final android.widget.RelativeLayout rlAdd;

  @NonNull
  public final android.widget.RelativeLayout rlCloudConnectionCheck;

  @NonNull
  public final android.widget.RelativeLayout rlDelete;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAccount;

  @NonNull
  public final android.widget.Switch swSwitchTalkback;

  @NonNull
  public final android.widget.TextView tvUnbind;

  /**
   * The argument order must match the subclass's positional list of slots 1 to 11. Swapping two
   * parameters of the same type would compile but bind the wrong view.
   */
  protected LayoutSettingTalkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etCloudServiceAddress, android.widget.ImageView ivCode, android.widget.LinearLayout llCode, android.widget.LinearLayout llDeletePhone, android.widget.LinearLayout llMain, android.widget.RelativeLayout rlAdd, android.widget.RelativeLayout rlCloudConnectionCheck, android.widget.RelativeLayout rlDelete, androidx.recyclerview.widget.RecyclerView rvAccount, android.widget.Switch swSwitchTalkback, android.widget.TextView tvUnbind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCloudServiceAddress = etCloudServiceAddress;
    this.ivCode = ivCode;
    this.llCode = llCode;
    this.llDeletePhone = llDeletePhone;
    this.llMain = llMain;
    this.rlAdd = rlAdd;
    this.rlCloudConnectionCheck = rlCloudConnectionCheck;
    this.rlDelete = rlDelete;
    this.rvAccount = rvAccount;
    this.swSwitchTalkback = swSwitchTalkback;
    this.tvUnbind = tvUnbind;
  }

  @NonNull
  public static LayoutSettingTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (LayoutSettingTalkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_talk, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the root has no parent layout params until the caller adds
    // getRoot() to a container.
    return (LayoutSettingTalkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_talk, null, false, component);
  }

  /**
   * Binds a view tree already inflated from layout_setting_talk, using the default component.
   */
  public static LayoutSettingTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingTalkBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from layout_setting_talk, since the lookup is keyed by that id before the
    // cast.
    return (LayoutSettingTalkBinding)bind(component, view, R.layout.layout_setting_talk);
  }
}
