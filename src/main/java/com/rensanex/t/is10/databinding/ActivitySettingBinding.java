/*
 * Exposes the views of the activity_setting layout as typed fields and holds one bindable
 * SettingActivity model. The inflate overloads build a fresh view tree from that layout, and the
 * bind overloads wrap a view tree that already exists. Every overload hands off to a
 * ViewDataBinding library call and uses the default binding component unless a caller passes one.
 * A concrete subclass supplies setModel and the per-layout binding logic.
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

/**
 * Each widget field is final and set once in the constructor, so it points at the same view for
 * the life of the binding.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAdd;

  @NonNull
  public final android.widget.LinearLayout llBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewSettingOptions;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvComplete;

  @NonNull
  public final android.widget.TextView tvSettingOptionsContent;

  /**
   * Null until a subclass assigns it; getModel returns whatever is stored at the time of the call.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.activity.SettingActivity mModel;

  /**
   * The subclass finds the widgets and passes them in; this constructor only stores them.
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAdd, android.widget.LinearLayout llBack, androidx.recyclerview.widget.RecyclerView recyclerViewSettingOptions, android.widget.TextView tvBack, android.widget.TextView tvComplete, android.widget.TextView tvSettingOptionsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.llBack = llBack;
    this.recyclerViewSettingOptions = recyclerViewSettingOptions;
    this.tvBack = tvBack;
    this.tvComplete = tvComplete;
    this.tvSettingOptionsContent = tvSettingOptionsContent;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.activity.SettingActivity model);

  @Nullable
  public com.rensanex.t.is10.ui.activity.SettingActivity getModel() {
    return mModel;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * The cast throws ClassCastException if the library returns a binding of another type for this
   * view.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
