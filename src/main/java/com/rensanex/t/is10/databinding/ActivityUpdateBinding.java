/*
 * Exposes five views of the activity_update layout as typed fields, with no bindable variables.
 * The inflate overloads create the layout, and the bind overloads wrap an existing one. All go
 * through the library with the default binding component unless one is given, and cast the result.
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

public abstract class ActivityUpdateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCutCall;

  @NonNull
  public final android.widget.LinearLayout currentVersion;

  @NonNull
  public final android.widget.LinearLayout newVersion;

  @NonNull
  public final android.widget.ProgressBar updateProgress;

  @NonNull
  public final android.widget.TextView updating;

  /**
   * Stores the widgets in parameter order as supplied. A same-typed pair such as currentVersion
   * and newVersion would bind the wrong view if the arguments were swapped.
   */
  protected ActivityUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCutCall, android.widget.LinearLayout currentVersion, android.widget.LinearLayout newVersion, android.widget.ProgressBar updateProgress, android.widget.TextView updating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCutCall = btnCutCall;
    this.currentVersion = currentVersion;
    this.newVersion = newVersion;
    this.updateProgress = updateProgress;
    this.updating = updating;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_update, null, false, component);
  }

  /**
   * The view should be the root of an activity_update tree. A binding of another type makes the
   * cast throw.
   */
  public static ActivityUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUpdateBinding)bind(component, view, R.layout.activity_update);
  }
}
