/*
 * Exposes typed references to the views of the activity_voice_message layout, created either by
 * inflating that layout or by attaching to a view that was already inflated from it. Each inflate
 * and bind overload without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * forwards to the overload that takes one, and that overload hands the layout id to
 * ViewDataBinding. The view fields are final and set once by the constructor, so a subclass must
 * supply every view when it is built. No variables are declared, so the binding holds views only.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;

/**
 * Abstract, so callers get instances from the static factories, which resolve to a concrete
 * subclass such as ActivityVoiceMessageBindingImpl.
 */
public abstract class ActivityVoiceMessageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRecord;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View llBack;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View rlTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTittle;

  @NonNull
  public final View vSplit;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the arguments after it follow field order,
   * so a subclass must pass each view in exactly this position.
   */
  protected ActivityVoiceMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRecord, ConstraintLayout cl, ImageView ivBack, View llBack, LinearLayout llLeft,
      RecyclerView recyclerView, View rlTitle, TextView tvLeft, TextView tvRecord,
      TextView tvRight, TextView tvTimer, TextView tvTittle, View vSplit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecord = btnRecord;
    this.cl = cl;
    this.ivBack = ivBack;
    this.llBack = llBack;
    this.llLeft = llLeft;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.tvLeft = tvLeft;
    this.tvRecord = tvRecord;
    this.tvRight = tvRight;
    this.tvTimer = tvTimer;
    this.tvTittle = tvTittle;
    this.vSplit = vSplit;
  }

  @NonNull
  public static ActivityVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument form with the default component; root only supplies parent
    // context unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceMessageBinding>inflateInternal(inflater, R.layout.activity_voice_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceMessageBinding>inflateInternal(inflater, R.layout.activity_voice_message, null, false, component);
  }

  public static ActivityVoiceMessageBinding bind(@NonNull View view) {
    // Meant for a view already inflated from activity_voice_message; ViewDataBinding.bind looks up
    // the binding by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the lookup produced a binding for this layout.
    return (ActivityVoiceMessageBinding)bind(component, view, R.layout.activity_voice_message);
  }
}
