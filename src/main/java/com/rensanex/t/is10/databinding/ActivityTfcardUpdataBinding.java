/*
 * Exposes four views of the activity_tfcard_updata layout as typed fields, with no bindable
 * variables. LLHome is typed as a plain View, so callers get only View methods on it without a
 * cast. The inflate and bind overloads reach the library with the default binding component unless
 * one is given, and cast the result.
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

public abstract class ActivityTfcardUpdataBinding extends ViewDataBinding {
  /**
   * Declared as View rather than a layout class, so layout-specific methods need an explicit cast.
   */
  @NonNull
  public final android.view.View LLHome;

  @NonNull
  public final android.widget.LinearLayout llBg;

  @NonNull
  public final android.widget.LinearLayout llEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The subclass locates the four views and passes them in slot order 1 to 4; this constructor
   * only stores them.
   */
  protected ActivityTfcardUpdataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View LLHome, android.widget.LinearLayout llBg, android.widget.LinearLayout llEmpty, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LLHome = LLHome;
    this.llBg = llBg;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityTfcardUpdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTfcardUpdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityTfcardUpdataBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_tfcard_updata, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTfcardUpdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTfcardUpdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityTfcardUpdataBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_tfcard_updata, null, false, component);
  }

  /**
   * Wraps an existing activity_tfcard_updata tree. The cast throws if the library yields another
   * binding type.
   */
  public static ActivityTfcardUpdataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTfcardUpdataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTfcardUpdataBinding)bind(component, view, R.layout.activity_tfcard_updata);
  }
}
