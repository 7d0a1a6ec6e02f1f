/*
 * Gives typed access to the rv RecyclerView and the tvNoData TextView of the
 * fragment_associate_relay_set layout, with no model variable. The static inflate and bind
 * overloads all pass this layout id to ViewDataBinding.inflateInternal or bind; the shorter
 * overloads supply DataBindingUtil's default component. The concrete subclass that comes back
 * fills the two final fields through the protected constructor.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;

public abstract class FragmentAssociateRelaySetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvNoData;

  /**
   * The subclass supplies both views already located in the inflated tree, and they are stored as
   * given.
   */
  protected FragmentAssociateRelaySetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static FragmentAssociateRelaySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssociateRelaySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAssociateRelaySetBinding>inflateInternal(inflater, R.layout.fragment_associate_relay_set, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssociateRelaySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssociateRelaySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<FragmentAssociateRelaySetBinding>inflateInternal(inflater, R.layout.fragment_associate_relay_set, null, false, component);
  }

  public static FragmentAssociateRelaySetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssociateRelaySetBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view tree already inflated from this layout; the cast relies on bind returning this
    // type for this layout id.
    return (FragmentAssociateRelaySetBinding)bind(component, view, R.layout.fragment_associate_relay_set);
  }
}
