/*
 * Exposes thirty-eight views of the activity_monitoring_avtivity layout as public final fields, so
 * callers reach them without findViewById, and supplies the static factories that create the
 * binding. The class declares no model variable, so it has no setter or getter. The overloads
 * without a component argument add DataBindingUtil.getDefaultComponent() and forward to deprecated
 * variants. Those variants inflate R.layout.activity_monitoring_avtivity via
 * ViewDataBinding.inflateInternal, or wrap a given view through bind, and cast the result. The
 * constructor only copies its arguments, so the subclass decides which located view lands in which
 * field.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.general.face_recognition.view.FaceGLSurfaceView;
import com.rensanex.t.is10.R;

public abstract class ActivityMonitoringAvtivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout audio;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final ImageView btnEnd;

  @NonNull
  public final ImageView btnRecording;

  @NonNull
  public final ImageView btnUnlock1;

  @NonNull
  public final ImageView btnUnlock2;

  @NonNull
  public final ImageView btnUnlock3;

  @NonNull
  public final ImageView btnUnlock4;

  /**
   * The only field the subclass takes from slot 0, which mapBindings fills with the root view
   * instead of an id lookup.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivNetworkQuality;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNextCamera;

  @NonNull
  public final ImageView ivPreviousCamera;

  @NonNull
  public final ImageView ivVolumeDown;

  @NonNull
  public final ImageView ivVolumeUp;

  @NonNull
  public final LinearLayout llNetworkQuality;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final Button openAudio;

  @NonNull
  public final SeekBar seekBar;

  /**
   * The two FaceGLSurfaceView fields are told apart only by their ids. test comes from slot 7
   * (R.id.test) and testVideo from slot 6 (R.id.test_video).
   */
  @NonNull
  public final FaceGLSurfaceView test;

  @NonNull
  public final FaceGLSurfaceView testVideo;

  @NonNull
  public final TextView tvAudioBitrate;

  @NonNull
  public final TextView tvAudioJitter;

  @NonNull
  public final TextView tvAudioLoss;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRtt;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvVideoBitrate;

  @NonNull
  public final TextView tvVideoJitter;

  @NonNull
  public final TextView tvVideoLoss;

  /**
   * These two use the platform SurfaceView, unlike the FaceGLSurfaceView pair. tvVideoPreView is
   * read from slot 10 and tvVideoRemoteView from slot 9.
   */
  @NonNull
  public final SurfaceView tvVideoPreView;

  @NonNull
  public final SurfaceView tvVideoRemoteView;

  /**
   * Parameters arrive in alphabetical field order, not slot order, so each argument is matched to
   * its field by position in this list. For example, btnCall is the second argument but comes from
   * slot 17 in the subclass.
   */
  protected ActivityMonitoringAvtivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout audio, ImageView btnCall, ImageView btnCamera,
      ImageView btnEnd, ImageView btnRecording, ImageView btnUnlock1, ImageView btnUnlock2,
      ImageView btnUnlock3, ImageView btnUnlock4, ConstraintLayout cl, ImageView ivFullScreen,
      ImageView ivMute, ImageView ivNetworkQuality, ImageView ivNext, ImageView ivNextCamera,
      ImageView ivPreviousCamera, ImageView ivVolumeDown, ImageView ivVolumeUp,
      LinearLayout llNetworkQuality, LinearLayout llRight, LinearLayout llVolume, Button openAudio,
      SeekBar seekBar, FaceGLSurfaceView test, FaceGLSurfaceView testVideo, TextView tvAudioBitrate,
      TextView tvAudioJitter, TextView tvAudioLoss, TextView tvCalling, TextView tvCountdown,
      TextView tvDeviceName, TextView tvRtt, TextView tvTimer, TextView tvVideoBitrate,
      TextView tvVideoJitter, TextView tvVideoLoss, SurfaceView tvVideoPreView,
      SurfaceView tvVideoRemoteView) {
    // _localFieldCount sizes the parent's table of watched observables; the subclass passes 0, so
    // nothing is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.audio = audio;
    this.btnCall = btnCall;
    this.btnCamera = btnCamera;
    this.btnEnd = btnEnd;
    this.btnRecording = btnRecording;
    this.btnUnlock1 = btnUnlock1;
    this.btnUnlock2 = btnUnlock2;
    this.btnUnlock3 = btnUnlock3;
    this.btnUnlock4 = btnUnlock4;
    this.cl = cl;
    this.ivFullScreen = ivFullScreen;
    this.ivMute = ivMute;
    this.ivNetworkQuality = ivNetworkQuality;
    this.ivNext = ivNext;
    this.ivNextCamera = ivNextCamera;
    this.ivPreviousCamera = ivPreviousCamera;
    this.ivVolumeDown = ivVolumeDown;
    this.ivVolumeUp = ivVolumeUp;
    this.llNetworkQuality = llNetworkQuality;
    this.llRight = llRight;
    this.llVolume = llVolume;
    this.openAudio = openAudio;
    this.seekBar = seekBar;
    this.test = test;
    this.testVideo = testVideo;
    this.tvAudioBitrate = tvAudioBitrate;
    this.tvAudioJitter = tvAudioJitter;
    this.tvAudioLoss = tvAudioLoss;
    this.tvCalling = tvCalling;
    this.tvCountdown = tvCountdown;
    this.tvDeviceName = tvDeviceName;
    this.tvRtt = tvRtt;
    this.tvTimer = tvTimer;
    this.tvVideoBitrate = tvVideoBitrate;
    this.tvVideoJitter = tvVideoJitter;
    this.tvVideoLoss = tvVideoLoss;
    this.tvVideoPreView = tvVideoPreView;
    this.tvVideoRemoteView = tvVideoRemoteView;
  }

  @NonNull
  public static ActivityMonitoringAvtivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMonitoringAvtivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the binding created for this layout id is not this
    // type or a subclass of it.
    return (ActivityMonitoringAvtivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_monitoring_avtivity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMonitoringAvtivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMonitoringAvtivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the hierarchy is returned detached, and the
    // caller attaches binding.getRoot() itself.
    return (ActivityMonitoringAvtivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_monitoring_avtivity, null, false, bindingComponent);
  }

  public static ActivityMonitoringAvtivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMonitoringAvtivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Builds the binding from a hierarchy inflated elsewhere instead of inflating a new one.
    return (ActivityMonitoringAvtivityBinding)bind(bindingComponent, view, R.layout.activity_monitoring_avtivity);
  }
}
