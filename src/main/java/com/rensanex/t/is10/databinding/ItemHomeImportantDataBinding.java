/*
 * Gives typed access to the four views of the item_home_important_data layout and to the
 * HomeItemBean shown in it. Instances come from the inflate overloads, which inflate the layout,
 * or from bind, which wraps a view already inflated from it. The shorter overloads only add
 * DataBindingUtil.getDefaultComponent() and forward to the ones taking a component. The view
 * fields are fixed at construction, while the bean arrives later through the abstract setBean,
 * whose subclass stores it in mBean and schedules a rebind.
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

public abstract class ItemHomeImportantDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until setBean runs, so getBean returns null on a freshly inflated binding.
   */
  @Bindable
  protected HomeItemBean mBean;

  protected ItemHomeImportantDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEnter, ImageView ivIcon, RelativeLayout rlItem, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEnter = ivEnter;
    this.ivIcon = ivIcon;
    this.rlItem = rlItem;
    this.tvTitle = tvTitle;
  }

  public abstract void setBean(@Nullable HomeItemBean bean);

  @Nullable
  public HomeItemBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemHomeImportantDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeImportantDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot flag pass straight to inflation; the binding wraps the inflated
    // layout either way.
    return ViewDataBinding.<ItemHomeImportantDataBinding>inflateInternal(inflater, R.layout.item_home_important_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeImportantDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeImportantDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<ItemHomeImportantDataBinding>inflateInternal(inflater, R.layout.item_home_important_data, null, false, component);
  }

  public static ItemHomeImportantDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeImportantDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the item_home_important_data layout id, and the cast assumes the view
    // came from that layout.
    return (ItemHomeImportantDataBinding)bind(component, view, R.layout.item_home_important_data);
  }
}
