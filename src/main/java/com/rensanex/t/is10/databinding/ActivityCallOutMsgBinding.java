/*
 * Typed access to the activity_call_out_msg layout. Eight views, among them the recycler view and
 * the title text, are final fields the constructor sets once. The inflate and bind overloads
 * return this type for that layout.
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

public abstract class ActivityCallOutMsgBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout frameLayout;

  @NonNull
  public final android.widget.ImageView ivDelAll;

  @NonNull
  public final android.widget.LinearLayout llBack;

  @NonNull
  public final android.widget.LinearLayout llRoot;

  @NonNull
  public final android.widget.LinearLayout llTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.RelativeLayout rlBack;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The subclass passes the views in exactly this order. Swapping two views of the same type, such
   * as the three LinearLayouts, would still compile but would hand out the wrong view.
   */
  protected ActivityCallOutMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout frameLayout, android.widget.ImageView ivDelAll, android.widget.LinearLayout llBack, android.widget.LinearLayout llRoot, android.widget.LinearLayout llTitle, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.RelativeLayout rlBack, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.ivDelAll = ivDelAll;
    this.llBack = llBack;
    this.llRoot = llRoot;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.rlBack = rlBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityCallOutMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCallOutMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.activity_call_out_msg selects this binding's subclass, which is what makes the cast
    // hold.
    return (ActivityCallOutMsgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_call_out_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallOutMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCallOutMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and no attaching, so the root comes back detached.
    return (ActivityCallOutMsgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_call_out_msg, null, false, component);
  }

  public static ActivityCallOutMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCallOutMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, and the layout id picks the binding class.
    return (ActivityCallOutMsgBinding)bind(component, view, R.layout.activity_call_out_msg);
  }
}
