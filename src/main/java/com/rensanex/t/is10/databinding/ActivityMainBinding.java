/*
 * Exposes the main screen's views as public final fields of a binding for R.layout.activity_main.
 * These include a ViewPager, a FakeScrollBar, seven ImageViews, four LinearLayouts, two
 * RecyclerViews, a ScrollView, four TextViews and a plain View. The protected constructor receives
 * all 21 views from the concrete subclass and stores them, and no model or variable is declared.
 * The static inflate overloads create a new tree, optionally in a parent, and the bind overloads
 * wrap a tree already inflated from this layout. Each uses the default component unless one is
 * supplied.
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

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager fixedViewPager;

  @NonNull
  public final com.rensanex.t.is10.viewutils.FakeScrollBar fsb;

  @NonNull
  public final android.widget.ImageView ivAveAdditional;

  @NonNull
  public final android.widget.ImageView ivAveSystem;

  @NonNull
  public final android.widget.ImageView ivCallRecord;

  @NonNull
  public final android.widget.ImageView ivDoorOpenTimeout;

  @NonNull
  public final android.widget.ImageView ivMuteTop;

  @NonNull
  public final android.widget.ImageView ivPopIndicator;

  @NonNull
  public final android.widget.ImageView ivWifi;

  @NonNull
  public final android.widget.LinearLayout llCommandScene;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.LinearLayout llImportant;

  @NonNull
  public final android.widget.LinearLayout llMainTittle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCommandScene;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImportant;

  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvHour;

  @NonNull
  public final android.widget.TextView tvMin;

  @NonNull
  public final android.widget.TextView tvUnit;

  @NonNull
  public final android.view.View vPopIndicator;

  /**
   * The parameter order must match the slot order of the subclass's casts: fixedViewPager comes
   * from slot 1 and each following parameter takes the next slot, through vPopIndicator at slot
   * 21. Reordering either side would assign the wrong views or throw ClassCastException.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.viewpager.widget.ViewPager fixedViewPager, com.rensanex.t.is10.viewutils.FakeScrollBar fsb, android.widget.ImageView ivAveAdditional, android.widget.ImageView ivAveSystem, android.widget.ImageView ivCallRecord, android.widget.ImageView ivDoorOpenTimeout, android.widget.ImageView ivMuteTop, android.widget.ImageView ivPopIndicator, android.widget.ImageView ivWifi, android.widget.LinearLayout llCommandScene, android.widget.LinearLayout llContent, android.widget.LinearLayout llImportant, android.widget.LinearLayout llMainTittle, androidx.recyclerview.widget.RecyclerView rvCommandScene, androidx.recyclerview.widget.RecyclerView rvImportant, android.widget.ScrollView scrollView, android.widget.TextView tvDate, android.widget.TextView tvHour, android.widget.TextView tvMin, android.widget.TextView tvUnit, android.view.View vPopIndicator) {
    // The local field count is forwarded unchanged; the subclass passes 0 because nothing
    // observable is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.fixedViewPager = fixedViewPager;
    this.fsb = fsb;
    this.ivAveAdditional = ivAveAdditional;
    this.ivAveSystem = ivAveSystem;
    this.ivCallRecord = ivCallRecord;
    this.ivDoorOpenTimeout = ivDoorOpenTimeout;
    this.ivMuteTop = ivMuteTop;
    this.ivPopIndicator = ivPopIndicator;
    this.ivWifi = ivWifi;
    this.llCommandScene = llCommandScene;
    this.llContent = llContent;
    this.llImportant = llImportant;
    this.llMainTittle = llMainTittle;
    this.rvCommandScene = rvCommandScene;
    this.rvImportant = rvImportant;
    this.scrollView = scrollView;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvUnit = tvUnit;
    this.vPopIndicator = vPopIndicator;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to activity_main. attachToRoot decides whether the inflated
    // tree is added to root.
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attachment, the new tree is returned detached.
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Used when the activity_main tree already exists; it binds to that tree and does not inflate
    // a new one.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
