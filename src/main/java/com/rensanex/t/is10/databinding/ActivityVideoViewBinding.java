/*
 * Typed binding for the activity_video_view layout: two FrameLayouts, a title view typed as a
 * plain View, two LinearLayouts, four TextViews and a ViewPager. It declares no bindable
 * variables, so callers work directly with the public final view fields. The static inflate
 * overloads call ViewDataBinding.inflateInternal with R.layout.activity_video_view, and the bind
 * overloads call ViewDataBinding.bind with that same layout id. The shorter overloads pass
 * DataBindingUtil's default component, and each result is cast to this type.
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

public abstract class ActivityVideoViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flLeft;

  @NonNull
  public final android.widget.FrameLayout flRight;

  /**
   * Typed only as View, so any widget-specific calls need a cast by the caller.
   */
  @NonNull
  public final android.view.View ilVideoTitle;

  @NonNull
  public final android.widget.LinearLayout llPage;

  @NonNull
  public final android.widget.LinearLayout llTime;

  @NonNull
  public final android.widget.TextView tvCurPage;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTotalPage;

  /**
   * A ViewPager from androidx, so a caller must give it an adapter before it shows any pages.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Parameter order must match the slot order the subclass passes from its bindings array, since
   * every field is taken by position.
   */
  protected ActivityVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flLeft, android.widget.FrameLayout flRight, android.view.View ilVideoTitle, android.widget.LinearLayout llPage, android.widget.LinearLayout llTime, android.widget.TextView tvCurPage, android.widget.TextView tvDate, android.widget.TextView tvTime, android.widget.TextView tvTotalPage, androidx.viewpager.widget.ViewPager viewPager) {
    // Passes the local field count through; this layout's subclass passes zero, so no observable
    // fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.ilVideoTitle = ilVideoTitle;
    this.llPage = llPage;
    this.llTime = llTime;
    this.tvCurPage = tvCurPage;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTotalPage = tvTotalPage;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the layout is attached to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if inflateInternal returns a binding of a different type
    // for this layout.
    return (ActivityVideoViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false leaves the root detached from any view group.
    return (ActivityVideoViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_view, null, false, component);
  }

  public static ActivityVideoViewBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id must match the one the view was inflated from for the cast to succeed.
    return (ActivityVideoViewBinding)bind(component, view, R.layout.activity_video_view);
  }
}
