/*
 * Wraps the activity_main layout: the inflate methods build the view tree from the layout resource
 * and pass its root to bind, which looks up the switch and the two buttons by ID and keeps them in
 * final fields, so callers reach them without their own lookups.
 */
package com.rensanex.general.audio.resample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensanex.general.audio.resample.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch enableNsAgcSwitch;

  @NonNull
  public final Button startBtn;

  @NonNull
  public final Button stopBtn;

  /**
   * Private so instances come only from bind, which has already checked that none of the three
   * views is null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch enableNsAgcSwitch, @NonNull Button startBtn, @NonNull Button stopBtn) {
    this.rootView = rootView;
    this.enableNsAgcSwitch = enableNsAgcSwitch;
    this.startBtn = startBtn;
    this.stopBtn = stopBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout parameters, and attaching is done
    // separately below, so the returned root is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of this block, id
    // still holds the ID that failed and the message below can name that view.
    missingId: {
      id = R.id.enable_ns_agc_switch;
      Switch enableNsAgcSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableNsAgcSwitch == null) {
        break missingId;
      }

      id = R.id.start_btn;
      Button startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.stop_btn;
      Button stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root view type ends here
      // with a ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, enableNsAgcSwitch, startBtn,
          stopBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
