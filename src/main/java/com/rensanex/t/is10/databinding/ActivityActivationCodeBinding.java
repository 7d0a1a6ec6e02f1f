package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.activity.ActiveCodeActivity;

/**
 * Binding for R.layout.activity_activation_code. Each public field is one view with an id in that
 * layout. mModel is the layout's only variable and is typed as ActiveCodeActivity.
 */
public abstract class ActivityActivationCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText etActivationCode;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TextView tvActiveResult;

  @NonNull
  public final TextView tvAveTestServer;

  @NonNull
  public final TextView tvCenterServer;

  @NonNull
  public final TextView tvGvsTestServer;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvUpdate;

  @Bindable
  protected ActiveCodeActivity mModel;

  /**
   * The views come in already resolved and are stored in final fields, so the binding keeps these
   * references for its whole lifetime.
   */
  protected ActivityActivationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, Button confirm, EditText etActivationCode, LinearLayout llCode,
      TextView tvActiveResult, TextView tvAveTestServer, TextView tvCenterServer,
      TextView tvGvsTestServer, TextView tvServer, TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.confirm = confirm;
    this.etActivationCode = etActivationCode;
    this.llCode = llCode;
    this.tvActiveResult = tvActiveResult;
    this.tvAveTestServer = tvAveTestServer;
    this.tvCenterServer = tvCenterServer;
    this.tvGvsTestServer = tvGvsTestServer;
    this.tvServer = tvServer;
    this.tvUpdate = tvUpdate;
  }

  /**
   * The implementation only stores the model. Setting it triggers no rebind.
   */
  public abstract void setModel(@Nullable ActiveCodeActivity model);

  @Nullable
  public ActiveCodeActivity getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is defined in module
   * compilerCommon and that module is not available in this module. Inside this
   * method, the object will be cast to DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ActivityActivationCodeBinding>inflateInternal(inflater, R.layout.activity_activation_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view's layout params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is defined in module
   * compilerCommon and that module is not available in this module. Inside this
   * method, the object will be cast to DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view.
    return ViewDataBinding.<ActivityActivationCodeBinding>inflateInternal(inflater, R.layout.activity_activation_code, null, false, component);
  }

  public static ActivityActivationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is defined in module
   * compilerCommon and that module is not available in this module. Inside this
   * method, the object will be cast to DataBindingComponent.
   */
  @Deprecated
  public static ActivityActivationCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_activation_code layout.
    return (ActivityActivationCodeBinding)bind(component, view, R.layout.activity_activation_code);
  }
}
