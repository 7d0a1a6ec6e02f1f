/*
 * Declares typed view handles and a model slot for the relay-edit layout, plus static ways to
 * inflate that layout or bind an existing view to it. Each overload without a component fetches
 * DataBindingUtil's default component and delegates. The overloads that take a component ask
 * ViewDataBinding for the binding of R.layout.fragment_relay_edit and cast it to this type. A
 * subclass supplies the views through the constructor and implements setModel, which fills the
 * mModel that getModel returns.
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

public abstract class FragmentRelayEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView current;

  @NonNull
  public final android.view.View decrease;

  @NonNull
  public final android.widget.EditText etCameraAddress;

  @NonNull
  public final android.widget.EditText etCameraName;

  @NonNull
  public final android.widget.EditText etName1;

  @NonNull
  public final android.widget.EditText etName2;

  @NonNull
  public final android.view.View increase;

  @NonNull
  public final android.widget.TextView tvOk;

  /**
   * Holds the RelayEditFragment model. It is null until a subclass's setModel assigns it, and
   * getModel returns it unchanged.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.activity.ip.fragment.RelayEditFragment mModel;

  /**
   * Views are taken in the order the fields are listed. decrease and increase are both plain
   * Views, and the four EditTexts share a type. Swapping two of either group still compiles but
   * wires the wrong view to the field.
   */
  protected FragmentRelayEditBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView current, android.view.View decrease, android.widget.EditText etCameraAddress, android.widget.EditText etCameraName, android.widget.EditText etName1, android.widget.EditText etName2, android.view.View increase, android.widget.TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.current = current;
    this.decrease = decrease;
    this.etCameraAddress = etCameraAddress;
    this.etCameraName = etCameraName;
    this.etName1 = etName1;
    this.etName2 = etName2;
    this.increase = increase;
    this.tvOk = tvOk;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.fragment.RelayEditFragment model);

  @Nullable
  public com.rensanex.t.is10.ui.activity.ip.fragment.RelayEditFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentRelayEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelayEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. Otherwise root, if given,
    // only supplies layout parameters.
    return (FragmentRelayEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relay_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRelayEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent, so the caller must place the returned
    // root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelayEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return (FragmentRelayEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relay_edit, null, false, component);
  }

  public static FragmentRelayEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRelayEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for fragment_relay_edit on the given view and casts it to this type.
    return (FragmentRelayEditBinding)bind(component, view, R.layout.fragment_relay_edit);
  }
}
