/*
 * Typed binding for the password layout. It exposes three PasswordEditTextView fields and three
 * ImageView fields passed in by a subclass, plus a bindable PasswordFragment model. The protected
 * constructor stores the six views after the base records the root. The model is held in the
 * protected field, read through getModel and written only by the subclass's setModel. Inflate
 * overloads use R.layout.fragment_password through ViewDataBinding.inflateInternal, and bind
 * overloads wrap an existing view of that layout.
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

public abstract class FragmentPasswordBinding extends ViewDataBinding {
  /**
   * The three edit fields are final and set only in the constructor, so they keep the instances
   * the subclass looked up.
   */
  @NonNull
  public final com.rensanex.t.is10.security.view.PasswordEditTextView etConfirmPassword;

  @NonNull
  public final com.rensanex.t.is10.security.view.PasswordEditTextView etNewPassword;

  @NonNull
  public final com.rensanex.t.is10.security.view.PasswordEditTextView etOriginalPassword;

  /**
   * The constructor's parameter order pairs these image views with the subclass's bindings slots
   * 4, 5 and 6, in that order.
   */
  @NonNull
  public final android.widget.ImageView ivPwdStateConfirm;

  @NonNull
  public final android.widget.ImageView ivPwdStateNew;

  @NonNull
  public final android.widget.ImageView ivPwdStateOriginal;

  @Bindable
  protected com.rensanex.t.is10.ui.fragment.setting.PasswordFragment mModel;

  protected FragmentPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, com.rensanex.t.is10.security.view.PasswordEditTextView etConfirmPassword, com.rensanex.t.is10.security.view.PasswordEditTextView etNewPassword, com.rensanex.t.is10.security.view.PasswordEditTextView etOriginalPassword, android.widget.ImageView ivPwdStateConfirm, android.widget.ImageView ivPwdStateNew, android.widget.ImageView ivPwdStateOriginal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etOriginalPassword = etOriginalPassword;
    this.ivPwdStateConfirm = ivPwdStateConfirm;
    this.ivPwdStateNew = ivPwdStateNew;
    this.ivPwdStateOriginal = ivPwdStateOriginal;
  }

  /**
   * Each subclass decides how a new model is applied; the base class only supplies the getter.
   */
  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.PasswordFragment model);

  /**
   * Returns null until a model has been set.
   */
  @Nullable
  public com.rensanex.t.is10.ui.fragment.setting.PasswordFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_password, null, false, component);
  }

  public static FragmentPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPasswordBinding)bind(component, view, R.layout.fragment_password);
  }
}
