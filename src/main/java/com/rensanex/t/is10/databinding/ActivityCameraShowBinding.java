/*
 * Typed access to the activity_camera_show layout. Eight views, from the constraint layout to the
 * video player, are final fields set by the constructor, and one bindable variable, model, holds a
 * CameraShowActivity. The subclass supplies setModel, getModel reads back the stored value, and
 * the inflate and bind overloads return this type for that layout.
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

public abstract class ActivityCameraShowBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cl;

  @NonNull
  public final android.widget.ImageView ivFullScreen;

  @NonNull
  public final android.widget.ImageView ivHangUp;

  @NonNull
  public final android.widget.ImageView ivNext;

  @NonNull
  public final android.widget.ImageView ivPrevious;

  @NonNull
  public final android.widget.TextView tvCountDown;

  @NonNull
  public final android.widget.TextView tvDeviceType;

  @NonNull
  public final com.rensanex.t.is10.view.StandardGSYVideoPlayer videoPlayer;

  /**
   * Holds the model variable, which is written through setModel and may be null, as the getter's
   * annotation allows.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.activity.ip.CameraShowActivity mModel;

  /**
   * The subclass passes the views in this order. The four ImageViews and the two TextViews share
   * types, so a wrong order would still compile but would swap them.
   */
  protected ActivityCameraShowBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout cl, android.widget.ImageView ivFullScreen, android.widget.ImageView ivHangUp, android.widget.ImageView ivNext, android.widget.ImageView ivPrevious, android.widget.TextView tvCountDown, android.widget.TextView tvDeviceType, com.rensanex.t.is10.view.StandardGSYVideoPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.ivFullScreen = ivFullScreen;
    this.ivHangUp = ivHangUp;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.tvCountDown = tvCountDown;
    this.tvDeviceType = tvDeviceType;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Abstract, so the concrete binding decides how setting the model affects the views.
   */
  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.CameraShowActivity model);

  /**
   * Returns the stored model exactly as it is, which may be null.
   */
  @Nullable
  public com.rensanex.t.is10.ui.activity.ip.CameraShowActivity getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCameraShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.activity_camera_show selects this binding's subclass, so the cast holds.
    return (ActivityCameraShowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera_show, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the returned root is detached.
    return (ActivityCameraShowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera_show, null, false, component);
  }

  public static ActivityCameraShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraShowBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, and the layout id picks the binding class.
    return (ActivityCameraShowBinding)bind(component, view, R.layout.activity_camera_show);
  }
}
