/*
 * Abstract binding for layout_setting_tone: it holds six view references, set once by the
 * constructor, and offers static inflate and bind entry points. Each non-deprecated overload
 * supplies DataBindingUtil's default component and delegates to its deprecated twin. The inflate
 * overloads end in ViewDataBinding.inflateInternal with the layout id, and the bind overloads cast
 * the binding obtained for an already inflated view. A generated subclass supplies the views in
 * the parameter order of the constructor.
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

public abstract class LayoutSettingToneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.SeekBar SeekBarVolume01;

  @NonNull
  public final android.widget.SeekBar SeekBarVolume02;

  @NonNull
  public final android.widget.RelativeLayout rlKeytone;

  @NonNull
  public final android.widget.RelativeLayout rlRing;

  @NonNull
  public final android.widget.TextView tvKeytone;

  @NonNull
  public final android.widget.TextView tvRing;

  /**
   * The parameter order must match the subclass's casts of bindings[1] to bindings[6]: the two
   * seek bars, then the two rows, then the two texts. All fields are final, so these references
   * never change after construction.
   */
  protected LayoutSettingToneBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.SeekBar SeekBarVolume01, android.widget.SeekBar SeekBarVolume02, android.widget.RelativeLayout rlKeytone, android.widget.RelativeLayout rlRing, android.widget.TextView tvKeytone, android.widget.TextView tvRing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SeekBarVolume01 = SeekBarVolume01;
    this.SeekBarVolume02 = SeekBarVolume02;
    this.rlKeytone = rlKeytone;
    this.rlRing = rlRing;
    this.tvKeytone = tvKeytone;
    this.tvRing = tvRing;
  }

  @NonNull
  public static LayoutSettingToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is used for layout parameters, and the view is added to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a ViewDataBinding, which is cast to this layout's type.
    return (LayoutSettingToneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_tone, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the returned root has no parent until the caller adds it.
    return (LayoutSettingToneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_tone, null, false, component);
  }

  public static LayoutSettingToneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingToneBinding bind(@NonNull View view, @Nullable Object component) {
    // Takes a view already inflated from layout_setting_tone and returns its binding cast to this
    // type.
    return (LayoutSettingToneBinding)bind(component, view, R.layout.layout_setting_tone);
  }
}
