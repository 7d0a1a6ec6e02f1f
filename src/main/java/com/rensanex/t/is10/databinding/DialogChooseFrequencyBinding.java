/*
 * Exposes the views of dialog_choose_frequency (seven day rows, a tips text, and cancel and
 * confirm texts) together with a bindable ChooseFrequencyDialog model. Instances come from inflate
 * or bind. Overloads without a component forward DataBindingUtil.getDefaultComponent() to the
 * overloads that pass the layout id to ViewDataBinding. The model is written only through the
 * abstract setModel, so the subclass decides how it is stored, and it is read back through
 * getModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.dialog.ChooseFrequencyDialog;

public abstract class DialogChooseFrequencyBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RelativeLayout rlFriday;

  @NonNull
  public final RelativeLayout rlMonday;

  @NonNull
  public final RelativeLayout rlSaturday;

  @NonNull
  public final RelativeLayout rlSunday;

  @NonNull
  public final RelativeLayout rlThursday;

  @NonNull
  public final RelativeLayout rlTuesday;

  @NonNull
  public final RelativeLayout rlWednesday;

  @NonNull
  public final TextView tvTips;

  @Bindable
  protected ChooseFrequencyDialog mModel;

  /**
   * Parameters come in alphabetical field order, not layout order. The seven rows share the
   * RelativeLayout type, so a swapped argument would give a field the wrong day with no cast
   * error.
   */
  protected DialogChooseFrequencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView confirm, RelativeLayout rlFriday, RelativeLayout rlMonday,
      RelativeLayout rlSaturday, RelativeLayout rlSunday, RelativeLayout rlThursday,
      RelativeLayout rlTuesday, RelativeLayout rlWednesday, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.rlFriday = rlFriday;
    this.rlMonday = rlMonday;
    this.rlSaturday = rlSaturday;
    this.rlSunday = rlSunday;
    this.rlThursday = rlThursday;
    this.rlTuesday = rlTuesday;
    this.rlWednesday = rlWednesday;
    this.tvTips = tvTips;
  }

  /**
   * DialogChooseFrequencyBindingImpl implements this by storing the value in mModel.
   */
  public abstract void setModel(@Nullable ChooseFrequencyDialog model);

  @Nullable
  public ChooseFrequencyDialog getModel() {
    // Returns null until setModel has been called with a non-null value.
    return mModel;
  }

  @NonNull
  public static DialogChooseFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChooseFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChooseFrequencyBinding>inflateInternal(inflater, R.layout.dialog_choose_frequency, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChooseFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must place the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChooseFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChooseFrequencyBinding>inflateInternal(inflater, R.layout.dialog_choose_frequency, null, false, component);
  }

  public static DialogChooseFrequencyBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_choose_frequency; the lookup is keyed by that layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChooseFrequencyBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogChooseFrequencyBinding)bind(component, view, R.layout.dialog_choose_frequency);
  }
}
