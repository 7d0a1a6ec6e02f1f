/*
 * Concrete binding for fragment_cloud_intercom_set that routes clicks on two layout views to the
 * model. The constructor maps six slots, keeps the root and two otherwise unexposed views, builds
 * two click callbacks with ids 1 and 2, and calls invalidateAll. The pending executeBindings sees
 * bit 0x2 and attaches the callbacks. A click then reaches _internalCallbackOnClick, which reads
 * mModel at that moment, so setModel needs no rebind.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentCloudIntercomSetBindingImpl extends FragmentCloudIntercomSetBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only rl_cloud_connection_check is found by id, at slot 3; mapBindings fills slots 1, 2,
        // 4 and 5 from the views' binding tags and puts the root in slot 0, giving 6 slots.
        sViewsWithIds.put(R.id.rl_cloud_connection_check, 3);
    }
    @NonNull
    private final android.view.View mboundView0;
    /**
     * mboundView4 and mboundView5 have no public field; they are kept only so executeBindings can
     * attach the click callbacks.
     */
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentCloudIntercomSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCloudIntercomSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Passes this object as the Listener and ids 1 and 2 as the source ids. Both callbacks are
        // built before invalidateAll, so they exist when the requested bind attaches them.
        mCallback1 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 4 is the only accepted variable; other ids return false, and a wrong type for id 4 throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No rebind is needed because the click handler reads mModel on each click.
     */
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then works on the copy outside it, so a flag set
     * meanwhile waits for the next pass. After invalidateAll the value is 0x2, and 0x2 & 0x2 = 0x2
     * attaches both listeners; with flags 0 nothing is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
        }
    }

    /**
     * sourceId is not consulted, so the view passed in is the only thing that tells the two
     * clickable views apart.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both views call model.onViewClicked (add, check); clicks before setModel do nothing.
        com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment model = mModel;
        if (model != null) {
            model.onViewClicked(callbackArg_0);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll sets 0x2 before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
