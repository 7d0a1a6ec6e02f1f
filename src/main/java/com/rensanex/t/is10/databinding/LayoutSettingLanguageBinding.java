/*
 * Declares the views of the language-settings layout and static factories for
 * layout_setting_language. The views are seven selection images, a container and seven row
 * layouts. The inflate overloads create a new view tree, and the bind overloads attach to an
 * existing one. Each overload lacking a component fills in DataBindingUtil's default and
 * delegates. All fields are final and set once by the subclass constructor, and no variable is
 * declared.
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

public abstract class LayoutSettingLanguageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivSelect1;

  @NonNull
  public final android.widget.ImageView ivSelect2;

  @NonNull
  public final android.widget.ImageView ivSelect3;

  @NonNull
  public final android.widget.ImageView ivSelect4;

  @NonNull
  public final android.widget.ImageView ivSelect5;

  @NonNull
  public final android.widget.ImageView ivSelect6;

  @NonNull
  public final android.widget.ImageView ivSelect7;

  /**
   * The only LinearLayout among the references.
   */
  @NonNull
  public final android.widget.LinearLayout llLanguage;

  @NonNull
  public final android.widget.RelativeLayout rlLanguage1;

  @NonNull
  public final android.widget.RelativeLayout rlLanguage2;

  @NonNull
  public final android.widget.RelativeLayout rlLanguage3;

  @NonNull
  public final android.widget.RelativeLayout rlLanguage4;

  @NonNull
  public final android.widget.RelativeLayout rlLanguage5;

  @NonNull
  public final android.widget.RelativeLayout rlLanguage6;

  @NonNull
  public final android.widget.RelativeLayout rlLanguage7;

  /**
   * The fifteen views are stored in parameter order. The seven ImageViews and the seven
   * RelativeLayouts share types, so a misordered call compiles yet stores the wrong views.
   */
  protected LayoutSettingLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSelect1, android.widget.ImageView ivSelect2, android.widget.ImageView ivSelect3, android.widget.ImageView ivSelect4, android.widget.ImageView ivSelect5, android.widget.ImageView ivSelect6, android.widget.ImageView ivSelect7, android.widget.LinearLayout llLanguage, android.widget.RelativeLayout rlLanguage1, android.widget.RelativeLayout rlLanguage2, android.widget.RelativeLayout rlLanguage3, android.widget.RelativeLayout rlLanguage4, android.widget.RelativeLayout rlLanguage5, android.widget.RelativeLayout rlLanguage6, android.widget.RelativeLayout rlLanguage7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect1 = ivSelect1;
    this.ivSelect2 = ivSelect2;
    this.ivSelect3 = ivSelect3;
    this.ivSelect4 = ivSelect4;
    this.ivSelect5 = ivSelect5;
    this.ivSelect6 = ivSelect6;
    this.ivSelect7 = ivSelect7;
    this.llLanguage = llLanguage;
    this.rlLanguage1 = rlLanguage1;
    this.rlLanguage2 = rlLanguage2;
    this.rlLanguage3 = rlLanguage3;
    this.rlLanguage4 = rlLanguage4;
    this.rlLanguage5 = rlLanguage5;
    this.rlLanguage6 = rlLanguage6;
    this.rlLanguage7 = rlLanguage7;
  }

  @NonNull
  public static LayoutSettingLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the new tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a ViewDataBinding, which the cast narrows to this type.
    return (LayoutSettingLanguageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_language, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false attachToRoot create the tree detached and without parent layout params.
    return (LayoutSettingLanguageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_setting_language, null, false, component);
  }

  public static LayoutSettingLanguageBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for view.
    return (LayoutSettingLanguageBinding)bind(component, view, R.layout.layout_setting_language);
  }
}
