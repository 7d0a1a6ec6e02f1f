/*
 * Exposes the rvNoTimer container, the rvScene list and the tvRule text of the
 * fragment_auto_unlock_list layout, together with a nullable AutoUnlockListFragment model. The
 * static inflate and bind overloads pass this layout id to ViewDataBinding. The concrete subclass
 * that comes back fills the final fields through the protected constructor and implements
 * setModel, so a model change marks the binding dirty.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.AutoUnlockListFragment;

public abstract class FragmentAutoUnlockListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rvNoTimer;

  @NonNull
  public final RecyclerView rvScene;

  @NonNull
  public final TextView tvRule;

  /**
   * The subclass reads this at click time to forward tvRule clicks; it stays null until setModel
   * runs.
   */
  @Bindable
  protected AutoUnlockListFragment mModel;

  /**
   * Views are stored in parameter order; in the subclass, rvNoTimer is the root view itself.
   */
  protected FragmentAutoUnlockListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rvNoTimer, RecyclerView rvScene, TextView tvRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvNoTimer = rvNoTimer;
    this.rvScene = rvScene;
    this.tvRule = tvRule;
  }

  /**
   * In the subclass this stores the model, sets dirty bit 0x1, notifies property id 4 and
   * schedules a rebind.
   */
  public abstract void setModel(@Nullable AutoUnlockListFragment model);

  @Nullable
  public AutoUnlockListFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentAutoUnlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutoUnlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAutoUnlockListBinding>inflateInternal(inflater, R.layout.fragment_auto_unlock_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAutoUnlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutoUnlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAutoUnlockListBinding>inflateInternal(inflater, R.layout.fragment_auto_unlock_list, null, false, component);
  }

  public static FragmentAutoUnlockListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAutoUnlockListBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a tree already inflated from fragment_auto_unlock_list; the cast relies on bind
    // returning this type for that layout id.
    return (FragmentAutoUnlockListBinding)bind(component, view, R.layout.fragment_auto_unlock_list);
  }
}
