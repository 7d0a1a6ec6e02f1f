/*
 * Exposes the first-set-password layout's single LinearLayout and a FirstSetPasswordActivity
 * model. Its static methods give callers a binding for R.layout.activity_first_set_password. The
 * inflate overloads create a new view tree, optionally inside a parent, while the bind overloads
 * wrap a tree that already exists. All of them go through ViewDataBinding, using the default
 * component unless one is passed. The object returned is a concrete subclass that supplies
 * setModel.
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

public abstract class ActivityFirstSetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContent;

  /**
   * Holds the model for getModel. The subclass's setModel writes this field directly.
   */
  @Bindable
  protected com.rensanex.t.is10.security.activity.FirstSetPasswordActivity mModel;

  protected ActivityFirstSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // llContent comes from slot 1 of the subclass's mapped bindings array.
    this.llContent = llContent;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.security.activity.FirstSetPasswordActivity model);

  @Nullable
  public com.rensanex.t.is10.security.activity.FirstSetPasswordActivity getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityFirstSetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload delegates to the four-argument form, filling in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirstSetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityFirstSetPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_first_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFirstSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirstSetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attachment, the new tree stays detached; the caller must attach it,
    // for example through getRoot().
    return (ActivityFirstSetPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_first_set_password, null, false, component);
  }

  public static ActivityFirstSetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFirstSetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // No inflation happens here; the view passed in must already hold this layout's tree.
    return (ActivityFirstSetPasswordBinding)bind(component, view, R.layout.activity_first_set_password);
  }
}
