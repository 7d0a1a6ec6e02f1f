/*
 * Abstract binding for mic_status_global_float_window, holding the single image view ivImg. Each
 * non-deprecated overload supplies DataBindingUtil's default component and delegates to its
 * deprecated twin. The inflate overloads call inflateInternal with the layout id, and the bind
 * overloads cast the binding obtained for an already inflated view.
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

public abstract class MicStatusGlobalFloatWindowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivImg;

  /**
   * The subclass passes bindings[1] as ivImg. The field is final and set only here.
   */
  protected MicStatusGlobalFloatWindowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
  }

  @NonNull
  public static MicStatusGlobalFloatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed through to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MicStatusGlobalFloatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters.
    return (MicStatusGlobalFloatWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mic_status_global_float_window, root, attachToRoot, component);
  }

  @NonNull
  public static MicStatusGlobalFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MicStatusGlobalFloatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return (MicStatusGlobalFloatWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mic_status_global_float_window, null, false, component);
  }

  public static MicStatusGlobalFloatWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MicStatusGlobalFloatWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from this layout, cast to this type.
    return (MicStatusGlobalFloatWindowBinding)bind(component, view, R.layout.mic_status_global_float_window);
  }
}
