/*
 * Typed binding for the relay add layout. It exposes four EditText fields and a TextView supplied
 * by a subclass, plus a bindable RelayAddFragment model. The protected constructor stores the five
 * views after the base records the root and the local field count. The model lives in a protected
 * field that getModel reads and the subclass's setModel writes. Inflate overloads use
 * R.layout.fragment_relay_add through ViewDataBinding.inflateInternal, and bind overloads wrap an
 * existing view of that layout.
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

public abstract class FragmentRelayAddBinding extends ViewDataBinding {
  /**
   * The edit fields are final and are set once, in the constructor.
   */
  @NonNull
  public final android.widget.EditText etName1;

  @NonNull
  public final android.widget.EditText etName2;

  @NonNull
  public final android.widget.EditText etRelayAddress;

  @NonNull
  public final android.widget.EditText etRelayName;

  @NonNull
  public final android.widget.TextView tvOk;

  @Bindable
  protected com.rensanex.t.is10.ui.activity.ip.fragment.RelayAddFragment mModel;

  /**
   * The parameter order must match the order in which a subclass passes its looked-up views.
   */
  protected FragmentRelayAddBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etName1, android.widget.EditText etName2, android.widget.EditText etRelayAddress, android.widget.EditText etRelayName, android.widget.TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName1 = etName1;
    this.etName2 = etName2;
    this.etRelayAddress = etRelayAddress;
    this.etRelayName = etRelayName;
    this.tvOk = tvOk;
  }

  /**
   * Abstract, so each subclass decides whether setting the model refreshes any view.
   */
  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.fragment.RelayAddFragment model);

  @Nullable
  public com.rensanex.t.is10.ui.activity.ip.fragment.RelayAddFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentRelayAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelayAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentRelayAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relay_add, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRelayAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelayAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the view.
    return (FragmentRelayAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relay_add, null, false, component);
  }

  public static FragmentRelayAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRelayAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRelayAddBinding)bind(component, view, R.layout.fragment_relay_add);
  }
}
