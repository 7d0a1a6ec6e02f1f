/*
 * Declares the typed view holder for the camera-add layout: seven public final view fields set
 * once in the constructor, a CameraAddFragment model slot, and static factories. The factories
 * inflate R.layout.fragment_camera_add or bind an already inflated tree. Overloads without a
 * component forward to the deprecated component overloads with DataBindingUtil's default, and
 * subclasses provide setModel.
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
import com.rensanex.t.is10.ui.activity.ip.fragment.CameraAddFragment;
import com.rensanex.t.is10.view.AutoRightEditText;

public abstract class FragmentCameraAddBinding extends ViewDataBinding {

    public final AutoRightEditText etCameraAddress;

    public final AutoRightEditText etCameraName;

    public final RelativeLayout rlSd;

    public final TextView tv1;

    public final TextView tv2;

    public final TextView tvOk;

    public final TextView tvSd;

    /**
     * Null until setModel stores a fragment; getModel returns this value unchanged.
     */
    @Bindable
    protected CameraAddFragment mModel;

    /**
     * The views arrive already cast, in this parameter order, which differs from their slot order
     * in the subclass.
     */
    protected FragmentCameraAddBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AutoRightEditText etCameraAddress, AutoRightEditText etCameraName, RelativeLayout rlSd, TextView tv1
            , TextView tv2, TextView tvOk, TextView tvSd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCameraAddress = etCameraAddress;
        this.etCameraName = etCameraName;
        this.rlSd = rlSd;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvOk = tvOk;
        this.tvSd = tvSd;
    }

    public abstract void setModel(@Nullable CameraAddFragment Model);

    @Nullable
    public CameraAddFragment getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentCameraAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true, the inflated tree is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCameraAddBinding>inflateInternal(inflater, R.layout.fragment_camera_add, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCameraAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root's layout attributes are not
        // resolved against a parent.
        return ViewDataBinding.<FragmentCameraAddBinding>inflateInternal(inflater, R.layout.fragment_camera_add, null, false, component);
    }

    @NonNull
    public static FragmentCameraAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCameraAddBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated fragment_camera_add layout, because the cast
        // assumes bind returns this binding type.
        return (FragmentCameraAddBinding) bind(component, view, R.layout.fragment_camera_add);
    }
}
