/*
 * Declares the typed view references and the model slot for the fragment_display layout, and
 * leaves the binding logic to a concrete subclass. Every view field is final and set once in the
 * constructor, from arguments that the subclass casts out of its bindings array. The static
 * inflate and bind methods all end in ViewDataBinding with R.layout.fragment_display. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent(). The model is a
 * DisplayFragment, kept in mModel and set through the abstract setModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.DisplayFragment;

public abstract class FragmentDisplayBinding extends ViewDataBinding {
  /**
   * chooseFromSd is one of the twelve views that FragmentDisplayBindingImpl wires with a click
   * listener forwarding to the model's onViewClick; it gets source id 5.
   */
  @NonNull
  public final LinearLayout chooseFromSd;

  @NonNull
  public final ImageView customScreensaver1;

  @NonNull
  public final ImageView customScreensaver2;

  @NonNull
  public final ImageView customScreensaver3;

  @NonNull
  public final ImageView decreaseSaver;

  @NonNull
  public final ImageView decreaseTurnoff;

  @NonNull
  public final ImageView increaseSaver;

  @NonNull
  public final ImageView increaseTurnoff;

  /**
   * These ImageViews get no listener from the binding; of the picture-select views, only the six
   * llPictureSelect layouts are made clickable by FragmentDisplayBindingImpl.
   */
  @NonNull
  public final ImageView ivDefaultScreensaver1;

  @NonNull
  public final ImageView ivDefaultScreensaver2;

  @NonNull
  public final ImageView ivDefaultScreensaver3;

  @NonNull
  public final ImageView ivPictureSelect1;

  @NonNull
  public final ImageView ivPictureSelect2;

  @NonNull
  public final ImageView ivPictureSelect3;

  @NonNull
  public final ImageView ivPictureSelect4;

  @NonNull
  public final ImageView ivPictureSelect5;

  @NonNull
  public final ImageView ivPictureSelect6;

  /**
   * llLsOff is wired to click source 12 in FragmentDisplayBindingImpl.
   */
  @NonNull
  public final RelativeLayout llLsOff;

  /**
   * Rows 1 to 6 get click sources 6 to 11 in FragmentDisplayBindingImpl, in the same order.
   */
  @NonNull
  public final LinearLayout llPictureSelect1;

  @NonNull
  public final LinearLayout llPictureSelect2;

  @NonNull
  public final LinearLayout llPictureSelect3;

  @NonNull
  public final LinearLayout llPictureSelect4;

  @NonNull
  public final LinearLayout llPictureSelect5;

  @NonNull
  public final LinearLayout llPictureSelect6;

  @NonNull
  public final Switch lockScreenSwitch;

  /**
   * lockScrollView is the layout's root view; FragmentDisplayBindingImpl fills it from slot 0.
   */
  @NonNull
  public final NestedScrollView lockScrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeSaver;

  @NonNull
  public final TextView timeTurnoff;

  /**
   * tvProGraphic, tvSecurityGraphic, tvSmartGraphic and tvTheme are also clickable through the
   * binding, with sources 2, 4, 3 and 1 respectively.
   */
  @NonNull
  public final TextView tvProGraphic;

  @NonNull
  public final TextView tvSecurityGraphic;

  @NonNull
  public final TextView tvSmartGraphic;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvThemeTitle;

  @NonNull
  public final TextView tvTitleGraphic;

  @Bindable
  protected DisplayFragment mModel;

  protected FragmentDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chooseFromSd, ImageView customScreensaver1, ImageView customScreensaver2,
      ImageView customScreensaver3, ImageView decreaseSaver, ImageView decreaseTurnoff,
      ImageView increaseSaver, ImageView increaseTurnoff, ImageView ivDefaultScreensaver1,
      ImageView ivDefaultScreensaver2, ImageView ivDefaultScreensaver3, ImageView ivPictureSelect1,
      ImageView ivPictureSelect2, ImageView ivPictureSelect3, ImageView ivPictureSelect4,
      ImageView ivPictureSelect5, ImageView ivPictureSelect6, RelativeLayout llLsOff,
      LinearLayout llPictureSelect1, LinearLayout llPictureSelect2, LinearLayout llPictureSelect3,
      LinearLayout llPictureSelect4, LinearLayout llPictureSelect5, LinearLayout llPictureSelect6,
      Switch lockScreenSwitch, NestedScrollView lockScrollView, SeekBar seekBar,
      TextView timeSaver, TextView timeTurnoff, TextView tvProGraphic, TextView tvSecurityGraphic,
      TextView tvSmartGraphic, TextView tvTheme, TextView tvThemeTitle, TextView tvTitleGraphic) {
    // _localFieldCount is the number of observable fields the binding tracks;
    // FragmentDisplayBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseFromSd = chooseFromSd;
    this.customScreensaver1 = customScreensaver1;
    this.customScreensaver2 = customScreensaver2;
    this.customScreensaver3 = customScreensaver3;
    this.decreaseSaver = decreaseSaver;
    this.decreaseTurnoff = decreaseTurnoff;
    this.increaseSaver = increaseSaver;
    this.increaseTurnoff = increaseTurnoff;
    this.ivDefaultScreensaver1 = ivDefaultScreensaver1;
    this.ivDefaultScreensaver2 = ivDefaultScreensaver2;
    this.ivDefaultScreensaver3 = ivDefaultScreensaver3;
    this.ivPictureSelect1 = ivPictureSelect1;
    this.ivPictureSelect2 = ivPictureSelect2;
    this.ivPictureSelect3 = ivPictureSelect3;
    this.ivPictureSelect4 = ivPictureSelect4;
    this.ivPictureSelect5 = ivPictureSelect5;
    this.ivPictureSelect6 = ivPictureSelect6;
    this.llLsOff = llLsOff;
    this.llPictureSelect1 = llPictureSelect1;
    this.llPictureSelect2 = llPictureSelect2;
    this.llPictureSelect3 = llPictureSelect3;
    this.llPictureSelect4 = llPictureSelect4;
    this.llPictureSelect5 = llPictureSelect5;
    this.llPictureSelect6 = llPictureSelect6;
    this.lockScreenSwitch = lockScreenSwitch;
    this.lockScrollView = lockScrollView;
    this.seekBar = seekBar;
    this.timeSaver = timeSaver;
    this.timeTurnoff = timeTurnoff;
    this.tvProGraphic = tvProGraphic;
    this.tvSecurityGraphic = tvSecurityGraphic;
    this.tvSmartGraphic = tvSmartGraphic;
    this.tvTheme = tvTheme;
    this.tvThemeTitle = tvThemeTitle;
    this.tvTitleGraphic = tvTitleGraphic;
  }

  /**
   * The subclass stores the model, flags the change and requests a rebind; getModel just returns
   * the stored field and is null until a model is set.
   */
  public abstract void setModel(@Nullable DisplayFragment model);

  @Nullable
  public DisplayFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_display under root, attaching it when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<FragmentDisplayBinding>inflateInternal(inflater, R.layout.fragment_display, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<FragmentDisplayBinding>inflateInternal(inflater, R.layout.fragment_display, null, false, component);
  }

  public static FragmentDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind in ViewDataBinding creates the binding for an already inflated view of
    // fragment_display; the cast narrows its ViewDataBinding result to this type.
    return (FragmentDisplayBinding)bind(component, view, R.layout.fragment_display);
  }
}
