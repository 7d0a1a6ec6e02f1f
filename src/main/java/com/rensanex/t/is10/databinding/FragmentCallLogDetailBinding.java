/*
 * Declares the typed view holder for the call-log detail layout: eleven public final view fields
 * filled once by the constructor, a CallLogViewModel slot, and static factories. The factories
 * either inflate R.layout.fragment_call_log_detail through ViewDataBinding.inflateInternal or bind
 * an already inflated tree. Overloads without a component forward to the deprecated ones with
 * DataBindingUtil's default component, and the concrete subclass supplies setModel.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.viewmodel.CallLogViewModel;
import com.rensanex.t.is10.viewutils.AlbumsVideoView;

public abstract class FragmentCallLogDetailBinding extends ViewDataBinding {

    /**
     * View fields are assigned only in the constructor, so each one refers to the same view for
     * the life of the binding.
     */
    public final View blackOverlay;

    public final LinearLayout ivLeft;

    public final LinearLayout ivRight;

    public final ImageView ivScreenshot;

    public final LinearLayout llAll;

    public final LinearLayout llCallBack;

    public final ProgressBar pbVideo;

    public final TextView tvDevice;

    public final TextView tvPage;

    public final TextView tvTime;

    public final AlbumsVideoView vvScreenshot;

    /**
     * Holds whatever was last passed to setModel, or null before the first call.
     */
    @Bindable
    protected CallLogViewModel mModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
     * already cast, in this parameter order.
     */
    protected FragmentCallLogDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View blackOverlay, LinearLayout ivLeft, LinearLayout ivRight, ImageView ivScreenshot
            , LinearLayout llAll, LinearLayout llCallBack, ProgressBar pbVideo, TextView tvDevice
            , TextView tvPage, TextView tvTime, AlbumsVideoView vvScreenshot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blackOverlay = blackOverlay;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.ivScreenshot = ivScreenshot;
        this.llAll = llAll;
        this.llCallBack = llCallBack;
        this.pbVideo = pbVideo;
        this.tvDevice = tvDevice;
        this.tvPage = tvPage;
        this.tvTime = tvTime;
        this.vvScreenshot = vvScreenshot;
    }

    public abstract void setModel(@Nullable CallLogViewModel Model);

    /**
     * Returns the last stored model, or null if none was set.
     */
    @Nullable
    public CallLogViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true, the inflated tree is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component may be null. inflateInternal inflates the call-log detail layout and returns
        // its binding typed as this class.
        return ViewDataBinding.<FragmentCallLogDetailBinding>inflateInternal(inflater, R.layout.fragment_call_log_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the layout's root layout attributes
        // are not resolved against a parent.
        return ViewDataBinding.<FragmentCallLogDetailBinding>inflateInternal(inflater, R.layout.fragment_call_log_detail, null, false, component);
    }

    @NonNull
    public static FragmentCallLogDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCallLogDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated fragment_call_log_detail layout, because the cast
        // assumes bind returns this binding type for it.
        return (FragmentCallLogDetailBinding) bind(component, view, R.layout.fragment_call_log_detail);
    }
}
