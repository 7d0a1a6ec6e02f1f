/*
 * Holds references to the icon, container and title views of the item_home_data layout, along with
 * the HomeItemBean set as its bean variable. The static inflate and bind methods create the
 * concrete subclass, which passes its views to the protected constructor. setBean, supplied by
 * that subclass, stores the bean and schedules the title text update.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.bean.HomeItemBean;

public abstract class ItemHomeDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by getBean and by the subclass when it binds. It is null until setBean runs, and a null
   * bean leaves the title text null.
   */
  @Bindable
  protected HomeItemBean mBean;

  protected ItemHomeDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, RelativeLayout rlItem, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.rlItem = rlItem;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract here; the subclass stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setBean(@Nullable HomeItemBean bean);

  @Nullable
  public HomeItemBean getBean() {
    return mBean;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the caller adds the
   * item view itself.
   */
  @NonNull
  public static ItemHomeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeDataBinding>inflateInternal(inflater, R.layout.item_home_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomeDataBinding>inflateInternal(inflater, R.layout.item_home_data, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from item_home_data instead of inflating a new one.
   */
  public static ItemHomeDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHomeDataBinding)bind(component, view, R.layout.item_home_data);
  }
}
