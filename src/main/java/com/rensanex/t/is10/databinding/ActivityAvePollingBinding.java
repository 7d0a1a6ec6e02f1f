package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.activity.AvePollingActivity;

/**
 * Binding for R.layout.activity_ave_polling. llContent is the layout's root view. mModel is its
 * only variable and is typed as AvePollingActivity.
 */
public abstract class ActivityAvePollingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @Bindable
  protected AvePollingActivity mModel;

  /**
   * The root LinearLayout is passed in already resolved and kept in a final field.
   */
  protected ActivityAvePollingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
  }

  /**
   * The implementation stores the model without requesting a rebind.
   */
  public abstract void setModel(@Nullable AvePollingActivity model);

  @Nullable
  public AvePollingActivity getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityAvePollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static ActivityAvePollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ActivityAvePollingBinding>inflateInternal(inflater, R.layout.activity_ave_polling, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAvePollingBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityAvePollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view.
    return ViewDataBinding.<ActivityAvePollingBinding>inflateInternal(inflater, R.layout.activity_ave_polling, null, false, component);
  }

  public static ActivityAvePollingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is defined in module
   * compilerCommon and that module is not available in this module. Inside this
   * method, the object will be cast to DataBindingComponent.
   */
  @Deprecated
  public static ActivityAvePollingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_ave_polling layout.
    return (ActivityAvePollingBinding)bind(component, view, R.layout.activity_ave_polling);
  }
}
