/*
 * Exposes the lock-screen password layout's LinearLayout and a LockScreenPasswordActivity model.
 * Its static factories produce a binding for R.layout.activity_lockscreen_password. The inflate
 * overloads create a fresh tree, attached to a parent only when attachToRoot is true and a root is
 * given. The bind overloads wrap an existing tree. Overloads without a component argument use
 * DataBindingUtil's default component, and the concrete subclass provides setModel.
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

public abstract class ActivityLockscreenPasswordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContent;

  /**
   * The model field read by getModel; the subclass's setModel assigns it directly.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.activity.LockScreenPasswordActivity mModel;

  protected ActivityLockscreenPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // llContent is the view cast from slot 1 of the subclass's bindings array.
    this.llContent = llContent;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.activity.LockScreenPasswordActivity model);

  @Nullable
  public com.rensanex.t.is10.ui.activity.LockScreenPasswordActivity getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityLockscreenPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies the default component and forwards to the deprecated four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockscreenPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLockscreenPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_lockscreen_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLockscreenPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockscreenPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated tree detached for the caller to
    // place.
    return (ActivityLockscreenPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_lockscreen_password, null, false, component);
  }

  public static ActivityLockscreenPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockscreenPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // This overload wraps a tree already inflated from activity_lockscreen_password instead of
    // inflating a new one.
    return (ActivityLockscreenPasswordBinding)bind(component, view, R.layout.activity_lockscreen_password);
  }
}
