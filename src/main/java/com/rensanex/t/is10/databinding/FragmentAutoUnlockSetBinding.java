/*
 * Holds typed references to the views of the fragment_auto_unlock_set layout, plus a nullable
 * AutoUnlockSetFragment model. The views are the etSceneName EditText, the llChoseFrequency row,
 * the tvFrequency and tvSave texts, four LoopView pickers and four unlock switches. The static
 * inflate and bind overloads all resolve to ViewDataBinding with
 * R.layout.fragment_auto_unlock_set. The concrete subclass they return passes the located views to
 * the protected constructor and implements setModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.AutoUnlockSetFragment;

import loopview.LoopView;

public abstract class FragmentAutoUnlockSetBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSceneName;

  @NonNull
  public final LinearLayout llChoseFrequency;

  @NonNull
  public final LoopView loopViewHours;

  @NonNull
  public final LoopView loopViewHoursEnd;

  @NonNull
  public final LoopView loopViewMinutes;

  @NonNull
  public final LoopView loopViewMinutesEnd;

  @NonNull
  public final Switch swUnlock1;

  @NonNull
  public final Switch swUnlock2;

  @NonNull
  public final Switch swUnlock3;

  @NonNull
  public final Switch swUnlock4;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvSave;

  /**
   * Nullable and Bindable; only the abstract setModel is declared to change it, and getModel
   * returns it as it is.
   */
  @Bindable
  protected AutoUnlockSetFragment mModel;

  /**
   * LoopView comes from the loopview package, not from the Android framework. All twelve views are
   * stored in parameter order, and the subclass must pass them in that order.
   */
  protected FragmentAutoUnlockSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSceneName, LinearLayout llChoseFrequency,
      LoopView loopViewHours, LoopView loopViewHoursEnd, LoopView loopViewMinutes,
      LoopView loopViewMinutesEnd, Switch swUnlock1, Switch swUnlock2, Switch swUnlock3,
      Switch swUnlock4, TextView tvFrequency, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSceneName = etSceneName;
    this.llChoseFrequency = llChoseFrequency;
    this.loopViewHours = loopViewHours;
    this.loopViewHoursEnd = loopViewHoursEnd;
    this.loopViewMinutes = loopViewMinutes;
    this.loopViewMinutesEnd = loopViewMinutesEnd;
    this.swUnlock1 = swUnlock1;
    this.swUnlock2 = swUnlock2;
    this.swUnlock3 = swUnlock3;
    this.swUnlock4 = swUnlock4;
    this.tvFrequency = tvFrequency;
    this.tvSave = tvSave;
  }

  /**
   * Abstract: the concrete subclass decides how a new model is stored and how the rebind is
   * triggered.
   */
  public abstract void setModel(@Nullable AutoUnlockSetFragment model);

  @Nullable
  public AutoUnlockSetFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentAutoUnlockSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component shortcut for the four-argument overload; root and attachToRoot follow
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutoUnlockSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAutoUnlockSetBinding>inflateInternal(inflater, R.layout.fragment_auto_unlock_set, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAutoUnlockSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutoUnlockSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a container itself.
    return ViewDataBinding.<FragmentAutoUnlockSetBinding>inflateInternal(inflater, R.layout.fragment_auto_unlock_set, null, false, component);
  }

  public static FragmentAutoUnlockSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAutoUnlockSetBinding bind(@NonNull View view, @Nullable Object component) {
    // For a tree already inflated from fragment_auto_unlock_set; the cast relies on bind returning
    // this type for that layout id.
    return (FragmentAutoUnlockSetBinding)bind(component, view, R.layout.fragment_auto_unlock_set);
  }
}
