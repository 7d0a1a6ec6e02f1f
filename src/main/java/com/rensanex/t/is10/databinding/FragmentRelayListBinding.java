/*
 * Declares the RecyclerView handle and the RelayListFragment model slot for the relay-list layout,
 * plus static inflate and bind entry points. The component-free overloads fetch DataBindingUtil's
 * default component and delegate. The others ask ViewDataBinding for the fragment_relay_list
 * binding and cast it to this type. A subclass implements setModel to fill mModel, which getModel
 * returns.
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

public abstract class FragmentRelayListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * This is null until setModel assigns it.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.activity.ip.fragment.RelayListFragment mModel;

  /**
   * A subclass passes the RecyclerView it found in the inflated tree.
   */
  protected FragmentRelayListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.fragment.RelayListFragment model);

  @Nullable
  public com.rensanex.t.is10.ui.activity.ip.fragment.RelayListFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentRelayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root. Otherwise root only supplies layout
    // parameters.
    return (FragmentRelayListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relay_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRelayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRelayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return (FragmentRelayListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relay_list, null, false, component);
  }

  public static FragmentRelayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRelayListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for fragment_relay_list on the view and casts it to this type.
    return (FragmentRelayListBinding)bind(component, view, R.layout.fragment_relay_list);
  }
}
