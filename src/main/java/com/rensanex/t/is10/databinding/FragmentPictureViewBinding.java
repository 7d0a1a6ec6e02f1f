/*
 * Typed binding for the picture view layout, exposing an ImageView and a NiceVideoPlayer, with no
 * variables. A subclass supplies both views from its collected bindings, and the protected
 * constructor stores them after the base records the root. Inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_picture_view, and bind overloads wrap an
 * already inflated view of that layout.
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

public abstract class FragmentPictureViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView;

  /**
   * Final and set once, so it stays tied to the player found when the binding was built.
   */
  @NonNull
  public final com.xiao.nicevideoplayer.NiceVideoPlayer sfVideoPlay;

  /**
   * The argument order must follow the subclass's slots: the image view first, the player second.
   */
  protected FragmentPictureViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageView, com.xiao.nicevideoplayer.NiceVideoPlayer sfVideoPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.sfVideoPlay = sfVideoPlay;
  }

  @NonNull
  public static FragmentPictureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPictureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPictureViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_picture_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPictureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPictureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Leaves the view unattached; the caller adds it to a container.
    return (FragmentPictureViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_picture_view, null, false, component);
  }

  public static FragmentPictureViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPictureViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPictureViewBinding)bind(component, view, R.layout.fragment_picture_view);
  }
}
