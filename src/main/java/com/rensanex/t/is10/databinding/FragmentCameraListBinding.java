/*
 * Holds the views of fragment_camera_list and a CameraListFragment model reference, and offers
 * static ways to create that holder. Each overload without a component argument passes
 * DataBindingUtil's default component to its deprecated twin, and the twin hands the layout id to
 * ViewDataBinding, which inflates or maps the views and returns the concrete subclass. That
 * subclass fills the view fields through the constructor and supplies setModel.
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

public abstract class FragmentCameraListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvExport;

  /**
   * Read by getModel and written only by a subclass's setModel, so it stays null until setModel is
   * called.
   */
  @Bindable
  protected com.rensanex.t.is10.ui.activity.ip.fragment.CameraListFragment mModel;

  /**
   * Receives views the subclass has already located; both view fields are set once here and never
   * change.
   */
  protected FragmentCameraListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvExport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvExport = tvExport;
  }

  public abstract void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.fragment.CameraListFragment model);

  @Nullable
  public com.rensanex.t.is10.ui.activity.ip.fragment.CameraListFragment getModel() {
    return mModel;
  }

  /**
   * Inflates through the four-argument overload, using whatever component DataBindingUtil
   * currently holds as default.
   */
  @NonNull
  public static FragmentCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCameraListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_list, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the returned root view has no parent.
   */
  @NonNull
  public static FragmentCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentCameraListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_list, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_camera_list view instead of inflating a new one.
   */
  public static FragmentCameraListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCameraListBinding)bind(component, view, R.layout.fragment_camera_list);
  }
}
