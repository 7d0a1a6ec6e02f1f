/*
 * Declares the binding type for the fragment_os_set layout: it exposes the layout's RecyclerView
 * and holds a bindable OsListSetFragment model. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_os_set, and the cast result is
 * the binding that the data binding library creates for that layout. A subclass supplies the view
 * through the constructor and implements setModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.OsListSetFragment;

public abstract class FragmentOsSetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOsList;

  /**
   * Protected so that the subclass's setModel can store it; getModel returns this reference, which
   * is null until a model is set.
   */
  @Bindable
  protected OsListSetFragment mModel;

  /**
   * Only passes the component, root and local field count up, and keeps the RecyclerView that the
   * subclass found in its slot array.
   */
  protected FragmentOsSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvOsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOsList = rvOsList;
  }

  public abstract void setModel(@Nullable OsListSetFragment model);

  @Nullable
  public OsListSetFragment getModel() {
    return mModel;
  }

  /**
   * The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the component.
   */
  @NonNull
  public static FragmentOsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentOsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOsSetBinding>inflateInternal(inflater, R.layout.fragment_os_set, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentOsSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentOsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOsSetBinding>inflateInternal(inflater, R.layout.fragment_os_set, null, false, component);
  }

  /**
   * The view must be the root of a fragment_os_set layout, because the result is cast to this
   * type.
   */
  public static FragmentOsSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentOsSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOsSetBinding)bind(component, view, R.layout.fragment_os_set);
  }
}
