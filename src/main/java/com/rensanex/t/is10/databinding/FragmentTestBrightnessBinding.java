/*
 * Exposes the brightness test layout's single SeekBar and static factories that inflate or bind
 * R.layout.fragment_test_brightness. The short overloads fill in DataBindingUtil's default
 * component and forward to the deprecated ones, which call ViewDataBinding.inflateInternal or
 * bind. There is no model variable, so whoever holds the binding wires the seek bar.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public abstract class FragmentTestBrightnessBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBar;

  protected FragmentTestBrightnessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Receives the view that the subclass mapped to slot 1 from R.id.seek_bar.
    this.seekBar = seekBar;
  }

  @NonNull
  public static FragmentTestBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding subclass registered for this layout id. With attachToRoot true the
    // layout is added to root.
    return ViewDataBinding.<FragmentTestBrightnessBinding>inflateInternal(inflater, R.layout.fragment_test_brightness, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no parent layout params until it is added.
    return ViewDataBinding.<FragmentTestBrightnessBinding>inflateInternal(inflater, R.layout.fragment_test_brightness, null, false, component);
  }

  public static FragmentTestBrightnessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestBrightnessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.fragment_test_brightness.
    return (FragmentTestBrightnessBinding)bind(component, view, R.layout.fragment_test_brightness);
  }
}
