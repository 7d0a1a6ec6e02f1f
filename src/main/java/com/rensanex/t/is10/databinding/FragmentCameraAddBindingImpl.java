/*
 * Connects the camera-add layout to a CameraAddFragment. mapBindings collects eight views into an
 * array, and the constructor hands them to the superclass fields and creates two click listeners.
 * executeBindings attaches those listeners to tvOk and tvSd on a full rebind. Clicks return
 * through _internalCallbackOnClick, which forwards the view to the current model's onViewClick.
 * setModel, invalidateAll and executeBindings change mDirtyFlags only inside synchronized(this).
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.generated.callback.OnClickListener;

public class FragmentCameraAddBindingImpl extends FragmentCameraAddBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are found by id. Slots 0 to 2 (the root, tvOk and tvSd) are read from the
        // array and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.et_camera_name, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.et_camera_address, 5);
        sViewsWithIds.put(R.id.tv2, 6);
        sViewsWithIds.put(R.id.rl_sd, 7);
    }

    // views
    @NonNull
    private final NestedScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback128;
    private final View.OnClickListener mCallback129;
    /**
     * Starts at -1 so every bit reads dirty until invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentCameraAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length, one more than the highest slot (7).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentCameraAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter list, not slot numbers. For example,
        // etCameraAddress is slot 5 and etCameraName is slot 3.
        super(bindingComponent, root, 0
                , (com.rensanex.t.is10.view.AutoRightEditText) bindings[5]
                , (com.rensanex.t.is10.view.AutoRightEditText) bindings[3]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOk.setTag(null);
        this.tvSd.setTag(null);
        setRootTag(root);
        // listeners
        mCallback128 = new OnClickListener(this, 1);
        mCallback129 = new OnClickListener(this, 2);
        // Runs after the listeners exist so the first rebind can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 is replaced by the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Other ids return false, and a wrong type throws
        // ClassCastException.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.activity.ip.fragment.CameraAddFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.fragment.CameraAddFragment Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x1 is never checked in executeBindings, so a new model updates no view. Clicks
            // see it because they read mModel when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing inside the lock keeps a concurrent setter's flag for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.activity.ip.fragment.CameraAddFragment model = mModel;

        // Only a full rebind attaches the listeners. After setModel alone, dirtyFlags is 0x1 and
        // this is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvOk.setOnClickListener(mCallback128);
            this.tvSd.setOnClickListener(mCallback129);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // Both ids call onViewClick with the clicked view, so the fragment distinguishes tvOk from
        // tvSd by the view. A null model drops the click.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                com.rensanex.t.is10.ui.activity.ip.fragment.CameraAddFragment model = mModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onViewClick(callbackArg);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                com.rensanex.t.is10.ui.activity.ip.fragment.CameraAddFragment model = mModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onViewClick(callbackArg);
                }
                break;
            }
        }
    }
}
