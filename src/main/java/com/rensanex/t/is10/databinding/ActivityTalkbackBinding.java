/*
 * Exposes the activity_talkback layout's ConstraintLayout, its EditText and an included header as
 * typed fields. The header is itself a binding, LayoutPublicHeaderDatabindingBinding, rather than
 * a plain view. The inflate and bind overloads create or wrap the view tree through the library
 * with the default binding component, unless one is given, and then cast the result.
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

public abstract class ActivityTalkbackBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cl;

  @NonNull
  public final android.widget.EditText etInput;

  /**
   * A nested binding for the included header. The subclass forwards invalidation and pending work
   * to it.
   */
  @NonNull
  public final LayoutPublicHeaderDatabindingBinding header;

  /**
   * Stores the two widgets and the nested header binding as passed in; no lookup happens here.
   */
  protected ActivityTalkbackBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout cl, android.widget.EditText etInput, LayoutPublicHeaderDatabindingBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.etInput = etInput;
    this.header = header;
  }

  @NonNull
  public static ActivityTalkbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTalkbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityTalkbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_talkback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTalkbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTalkbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityTalkbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_talkback, null, false, component);
  }

  /**
   * Wraps an existing activity_talkback view tree. A binding of another type fails the cast.
   */
  public static ActivityTalkbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTalkbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTalkbackBinding)bind(component, view, R.layout.activity_talkback);
  }
}
