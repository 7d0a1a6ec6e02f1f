/*
 * Exposes the six buttons and two text fields of the activity_test layout as typed fields, with no
 * bindable variables. The inflate overloads build the layout and the bind overloads wrap an
 * existing tree. Both pass the default binding component to the library unless given one, and cast
 * the result.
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

public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnBack;

  @NonNull
  public final android.widget.Button btnCallout;

  @NonNull
  public final android.widget.Button btnGetSipAccount;

  @NonNull
  public final android.widget.Button btnInit;

  @NonNull
  public final android.widget.Button btnLogin;

  @NonNull
  public final android.widget.Button btnSyncBindInfo;

  @NonNull
  public final android.widget.EditText edInputLoginSipUsername;

  @NonNull
  public final android.widget.EditText etAccount;

  /**
   * The eight widgets must arrive in the order the subclass reads them from its bindings array,
   * slots 1 to 8. This constructor only stores them.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnBack, android.widget.Button btnCallout, android.widget.Button btnGetSipAccount, android.widget.Button btnInit, android.widget.Button btnLogin, android.widget.Button btnSyncBindInfo, android.widget.EditText edInputLoginSipUsername, android.widget.EditText etAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned in parameter order. Swapping two arguments of the same type, such as the
    // buttons, would compile but bind the wrong view.
    this.btnBack = btnBack;
    this.btnCallout = btnCallout;
    this.btnGetSipAccount = btnGetSipAccount;
    this.btnInit = btnInit;
    this.btnLogin = btnLogin;
    this.btnSyncBindInfo = btnSyncBindInfo;
    this.edInputLoginSipUsername = edInputLoginSipUsername;
    this.etAccount = etAccount;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_test. If the library returns another binding
   * type, the cast throws.
   */
  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
