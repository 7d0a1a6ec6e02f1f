package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

/**
 * Binding for R.layout.activity_ave_web_view. Each public field is a view with an id in that
 * layout. The layout declares no variable, so there is no model getter or setter.
 */
public abstract class ActivityAveWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout draw;

  @NonNull
  public final FrameLayout flWebView;

  @NonNull
  public final ImageView hide;

  @NonNull
  public final LinearLayoutCompat loadingExit;

  @NonNull
  public final LinearLayoutCompat lyExit;

  @NonNull
  public final LinearLayoutCompat lyMinisize;

  @NonNull
  public final LinearLayoutCompat lyRefresh;

  @NonNull
  public final ImageView minimize;

  @NonNull
  public final ImageView openDrawer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvErrTips;

  @NonNull
  public final TextView tvSplit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RelativeLayout webviewBar;

  /**
   * The nineteen views arrive already resolved and in declaration order. The fields are final, so
   * the binding holds these references for its lifetime.
   */
  protected ActivityAveWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, ImageView close, RelativeLayout draw, FrameLayout flWebView,
      ImageView hide, LinearLayoutCompat loadingExit, LinearLayoutCompat lyExit,
      LinearLayoutCompat lyMinisize, LinearLayoutCompat lyRefresh, ImageView minimize,
      ImageView openDrawer, ProgressBar progress, RelativeLayout progressView, ImageView refresh,
      TextView tvDate, TextView tvErrTips, TextView tvSplit, TextView tvTime,
      RelativeLayout webviewBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.close = close;
    this.draw = draw;
    this.flWebView = flWebView;
    this.hide = hide;
    this.loadingExit = loadingExit;
    this.lyExit = lyExit;
    this.lyMinisize = lyMinisize;
    this.lyRefresh = lyRefresh;
    this.minimize = minimize;
    this.openDrawer = openDrawer;
    this.progress = progress;
    this.progressView = progressView;
    this.refresh = refresh;
    this.tvDate = tvDate;
    this.tvErrTips = tvErrTips;
    this.tvSplit = tvSplit;
    this.tvTime = tvTime;
    this.webviewBar = webviewBar;
  }

  @NonNull
  public static ActivityAveWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is defined in module
   * compilerCommon and that module is not available in this module. Inside this
   * method, the object will be cast to DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAveWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ActivityAveWebViewBinding>inflateInternal(inflater, R.layout.activity_ave_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAveWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is defined in module
   * compilerCommon and that module is not available in this module. Inside this
   * method, the object will be cast to DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAveWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view.
    return ViewDataBinding.<ActivityAveWebViewBinding>inflateInternal(inflater, R.layout.activity_ave_web_view, null, false, component);
  }

  public static ActivityAveWebViewBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is defined in module
   * compilerCommon and that module is not available in this module. Inside this
   * method, the object will be cast to DataBindingComponent.
   */
  @Deprecated
  public static ActivityAveWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_ave_web_view layout.
    return (ActivityAveWebViewBinding)bind(component, view, R.layout.activity_ave_web_view);
  }
}
