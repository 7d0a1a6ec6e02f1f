/*
 * Gives typed access to three views of the activity_record layout (the ilRecordTitle View, the
 * LinearLayout ll and a RecyclerView) and the static factories that create the binding. The
 * inflate and bind overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those inflate
 * R.layout.activity_record, or wrap a given view, and cast the result to this type. The class
 * declares no variables, so after creation a caller only reads the fields.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;

public abstract class ActivityRecordBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers need a cast to use anything more specific.
   */
  @NonNull
  public final View ilRecordTitle;

  /**
   * Filled from slot 0 in the subclass, where mapBindings places the root view.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View ilRecordTitle, LinearLayout ll, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ilRecordTitle = ilRecordTitle;
    this.ll = ll;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the binding created for this layout id is not this
    // type or a subclass of it.
    return (ActivityRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the hierarchy comes back detached; the caller
    // attaches binding.getRoot().
    return (ActivityRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_record, null, false, bindingComponent);
  }

  public static ActivityRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRecordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityRecordBinding)bind(bindingComponent, view, R.layout.activity_record);
  }
}
