/*
 * Exposes the single TextView of R.layout.layout_setting_no_disturbing as btnNoDisturbing and
 * provides static factories to inflate that layout or bind a view already inflated from it. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the fixed
 * layout id and cast the result to this type.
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

public abstract class LayoutSettingNoDisturbingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnNoDisturbing;

  /**
   * Called by the subclass with the TextView it found in slot 1 of its bindings array. The field
   * is final, so it is never reassigned.
   */
  protected LayoutSettingNoDisturbingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnNoDisturbing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNoDisturbing = btnNoDisturbing;
  }

  @NonNull
  public static LayoutSettingNoDisturbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingNoDisturbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutSettingNoDisturbingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_no_disturbing, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingNoDisturbingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingNoDisturbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attach, so the caller has to place getRoot() into a container.
    return (LayoutSettingNoDisturbingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_no_disturbing, null, false, component);
  }

  /**
   * Binds an existing tree from layout_setting_no_disturbing instead of inflating new views.
   */
  public static LayoutSettingNoDisturbingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingNoDisturbingBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSettingNoDisturbingBinding)bind(component, view, R.layout.layout_setting_no_disturbing);
  }
}
