/*
 * Declares the typed view holder for the camera-edit layout: nine public final view fields set
 * once in the constructor, a CameraEditFragment model slot, and static factories for
 * R.layout.fragment_camera_edit. Factories without a component use DataBindingUtil's default
 * component. They then either inflate through inflateInternal or cast the result of bind on an
 * existing tree, and subclasses provide setModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.activity.ip.fragment.CameraEditFragment;
import com.rensanex.t.is10.view.AutoRightEditText;

public abstract class FragmentCameraEditBinding extends ViewDataBinding {

    /**
     * View fields are final and assigned only in the constructor, so each keeps pointing at the
     * same view.
     */
    public final TextView current;

    public final ImageView decrease;

    public final AutoRightEditText etCameraAddress;

    public final AutoRightEditText etCameraName;

    public final ImageView increase;

    public final TextView tv0;

    public final TextView tv1;

    public final TextView tv2;

    public final TextView tvOk;

    /**
     * Null until setModel stores a fragment; getModel returns it as is.
     */
    @Bindable
    protected CameraEditFragment mModel;

    /**
     * Views arrive already cast, in this parameter order, which the subclass matches to its array
     * slots.
     */
    protected FragmentCameraEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView current, ImageView decrease, AutoRightEditText etCameraAddress, AutoRightEditText etCameraName
            , ImageView increase, TextView tv0, TextView tv1, TextView tv2, TextView tvOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.current = current;
        this.decrease = decrease;
        this.etCameraAddress = etCameraAddress;
        this.etCameraName = etCameraName;
        this.increase = increase;
        this.tv0 = tv0;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvOk = tvOk;
    }

    public abstract void setModel(@Nullable CameraEditFragment Model);

    @Nullable
    public CameraEditFragment getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentCameraEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true, the inflated tree is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCameraEditBinding>inflateInternal(inflater, R.layout.fragment_camera_edit, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCameraEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root's layout attributes are not resolved against a
        // parent.
        return ViewDataBinding.<FragmentCameraEditBinding>inflateInternal(inflater, R.layout.fragment_camera_edit, null, false, component);
    }

    @NonNull
    public static FragmentCameraEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCameraEditBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated fragment_camera_edit layout, because the cast
        // assumes bind returns this binding type.
        return (FragmentCameraEditBinding) bind(component, view, R.layout.fragment_camera_edit);
    }
}
