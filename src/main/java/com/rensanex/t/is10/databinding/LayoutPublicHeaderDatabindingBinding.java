/*
 * Declares typed fields for a header layout: three icons, a back container and three text views,
 * plus a bindable IOnClick kept in mData. Callers get an instance through inflate or bind, and a
 * concrete subclass must supply setData.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.i.IOnClick;

public abstract class LayoutPublicHeaderDatabindingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTittle;

  @Bindable
  protected IOnClick mData;

  /**
   * Sets up the superclass first, then stores each view handed in by the subclass. The fields are
   * final, so they stay fixed for the binding's lifetime.
   */
  protected LayoutPublicHeaderDatabindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAdd, ImageView ivBack, ImageView ivRight,
      LinearLayout llBack, TextView tvLeft, TextView tvRight, TextView tvTittle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.llBack = llBack;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTittle = tvTittle;
  }

  /**
   * Abstract: the subclass decides how a new IOnClick is stored and applied. getData returns
   * whatever mData holds, which is null until it is set.
   */
  public abstract void setData(@Nullable IOnClick data);

  @Nullable
  public IOnClick getData() {
    return mData;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters and
   * the header is not added to it.
   */
  @NonNull
  public static LayoutPublicHeaderDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_public_header_databinding, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPublicHeaderDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPublicHeaderDatabindingBinding>inflateInternal(inflater, R.layout.layout_public_header_databinding, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the header comes back detached and without parent layout
   * parameters.
   */
  @NonNull
  public static LayoutPublicHeaderDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_public_header_databinding, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPublicHeaderDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPublicHeaderDatabindingBinding>inflateInternal(inflater, R.layout.layout_public_header_databinding, null, false, component);
  }

  /**
   * Wraps a header view that was already inflated from layout_public_header_databinding, using the
   * default component.
   */
  public static LayoutPublicHeaderDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutPublicHeaderDatabindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library returns a binding of this class for that layout id; any other
    // class makes it throw ClassCastException.
    return (LayoutPublicHeaderDatabindingBinding)bind(component, view, R.layout.layout_public_header_databinding);
  }
}
