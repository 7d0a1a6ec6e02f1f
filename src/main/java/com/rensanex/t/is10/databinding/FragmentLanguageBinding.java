/*
 * Declares the typed view holder for the fragment_language layout: nine LinearLayout references, a
 * title TextView and a bindable LanguageFragment model. The static inflate methods build the
 * layout through ViewDataBinding.inflateInternal, and the bind methods attach to a view tree that
 * already exists. All four inflate overloads and both bind overloads route through the default
 * binding component unless one is passed in. The abstract setModel is implemented by
 * FragmentLanguageBindingImpl, which holds the concrete view lookup.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.LanguageFragment;

public abstract class FragmentLanguageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llLanguage1;

  @NonNull
  public final LinearLayout llLanguage2;

  @NonNull
  public final LinearLayout llLanguage3;

  @NonNull
  public final LinearLayout llLanguage4;

  @NonNull
  public final LinearLayout llLanguage5;

  @NonNull
  public final LinearLayout llLanguage6;

  @NonNull
  public final LinearLayout llLanguage7;

  @NonNull
  public final LinearLayout llLanguage8;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by getModel and written only through the subclass's setModel, so it stays null until a
   * caller sets a model.
   */
  @Bindable
  protected LanguageFragment mModel;

  /**
   * The subclass resolves each view argument from the inflated tree, and _localFieldCount tells
   * the base class how many observable fields it must track (FragmentLanguageBindingImpl passes
   * 0).
   */
  protected FragmentLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llLanguage, LinearLayout llLanguage1, LinearLayout llLanguage2,
      LinearLayout llLanguage3, LinearLayout llLanguage4, LinearLayout llLanguage5,
      LinearLayout llLanguage6, LinearLayout llLanguage7, LinearLayout llLanguage8,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLanguage = llLanguage;
    this.llLanguage1 = llLanguage1;
    this.llLanguage2 = llLanguage2;
    this.llLanguage3 = llLanguage3;
    this.llLanguage4 = llLanguage4;
    this.llLanguage5 = llLanguage5;
    this.llLanguage6 = llLanguage6;
    this.llLanguage7 = llLanguage7;
    this.llLanguage8 = llLanguage8;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable LanguageFragment model);

  @Nullable
  public LanguageFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false root only supplies
    // layout parameters for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLanguageBinding>inflateInternal(inflater, R.layout.fragment_language, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters written on the layout's root element are
    // not applied until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLanguageBinding>inflateInternal(inflater, R.layout.fragment_language, null, false, component);
  }

  public static FragmentLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_language; otherwise the base bind cannot
    // produce this binding type and the cast fails.
    return (FragmentLanguageBinding)bind(component, view, R.layout.fragment_language);
  }
}
