/*
 * Holds view handles for the layout_setting_password layout, which has no binding variables, plus
 * static factories that inflate it or attach to an existing one. The factories without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads
 * hand the layout id to ViewDataBinding, so the library builds the concrete subclass, which finds
 * the seven views and passes them to the protected constructor.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public abstract class LayoutSettingPasswordBinding extends ViewDataBinding {
  /**
   * Every field is non-null and set once in the constructor, so callers can read or fill the
   * password inputs right after inflation.
   */
  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final LinearLayout llInputNewPwd;

  @NonNull
  public final LinearLayout llInputPwd;

  @NonNull
  public final ImageView pwdHide;

  /**
   * _localFieldCount counts the observable fields the subclass tracks; the Impl class in this
   * package passes 0.
   */
  protected LayoutSettingPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etOldPwd, EditText etPassword, EditText etPassword1,
      EditText etPassword2, LinearLayout llInputNewPwd, LinearLayout llInputPwd, ImageView pwdHide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOldPwd = etOldPwd;
    this.etPassword = etPassword;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.llInputNewPwd = llInputNewPwd;
    this.llInputPwd = llInputPwd;
    this.pwdHide = pwdHide;
  }

  @NonNull
  public static LayoutSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSettingPasswordBinding>inflateInternal(inflater, R.layout.layout_setting_password, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSettingPasswordBinding>inflateInternal(inflater, R.layout.layout_setting_password, null, false, component);
  }

  /**
   * Wraps an already inflated layout_setting_password hierarchy whose root is view, using the
   * default component.
   */
  public static LayoutSettingPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSettingPasswordBinding)bind(component, view, R.layout.layout_setting_password);
  }
}
