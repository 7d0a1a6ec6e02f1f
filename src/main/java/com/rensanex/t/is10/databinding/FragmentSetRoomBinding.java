/*
 * Binds the fragment_set_room layout to a SetRoomFragment model. It exposes an AutoRightEditText,
 * a PasswordEditTextView and two RelativeLayout views as public final fields. The overloads
 * without a component pass DataBindingUtil's default component to the component overloads, which
 * give the layout id to ViewDataBinding and return the concrete subclass. setModel is left to that
 * subclass, and getModel returns the model it stored, or null.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.security.view.PasswordEditTextView;
import com.rensanex.t.is10.ui.fragment.setting.SetRoomFragment;
import com.rensanex.t.is10.view.AutoRightEditText;

public abstract class FragmentSetRoomBinding extends ViewDataBinding {
  @NonNull
  public final AutoRightEditText callIsFloor;

  @NonNull
  public final PasswordEditTextView callIsSerialNO;

  @NonNull
  public final RelativeLayout rlFloor;

  @NonNull
  public final RelativeLayout rlSerialNO;

  @Bindable
  protected SetRoomFragment mModel;

  /**
   * Arguments are stored in parameter order. The two RelativeLayout parameters share a type, so
   * swapping them would still compile but bind the wrong view to each field.
   */
  protected FragmentSetRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoRightEditText callIsFloor, PasswordEditTextView callIsSerialNO, RelativeLayout rlFloor,
      RelativeLayout rlSerialNO) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callIsFloor = callIsFloor;
    this.callIsSerialNO = callIsSerialNO;
    this.rlFloor = rlFloor;
    this.rlSerialNO = rlSerialNO;
  }

  public abstract void setModel(@Nullable SetRoomFragment model);

  @Nullable
  public SetRoomFragment getModel() {
    // Null until the subclass's setModel has run.
    return mModel;
  }

  @NonNull
  public static FragmentSetRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; the returned binding is the same either
    // way.
    return ViewDataBinding.<FragmentSetRoomBinding>inflateInternal(inflater, R.layout.fragment_set_room, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and the caller must add it to a view
    // hierarchy.
    return ViewDataBinding.<FragmentSetRoomBinding>inflateInternal(inflater, R.layout.fragment_set_room, null, false, component);
  }

  public static FragmentSetRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_set_room.
    return (FragmentSetRoomBinding)bind(component, view, R.layout.fragment_set_room);
  }
}
