/*
 * Concrete binding for the security settings screen: it finds the layout's views, attaches two
 * click listeners and forwards each click to the model's onViewClick. The constructor maps the
 * views into a 10-slot array, passes them to the parent, then calls invalidateAll to mark the
 * listener flag and request a rebind. executeBindings takes and clears the dirty flags under the
 * object lock and attaches the listeners when flag 0x2 is set. A click reaches
 * _internalCallbackOnClick with its source id and reads the model at that moment, so a later
 * setModel takes effect without rebinding.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.generated.callback.OnClickListener;

public class FragmentSecurityFunctionBindingImpl extends FragmentSecurityFunctionBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-mapped views fill slots 3 to 9. Slot 0 is the root scroll view, and slots 1 and 2
        // (switchUploadLog and tvUnlockSet) are found by tag and are the only views given click
        // listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sw_config, 3);
        sViewsWithIds.put(R.id.sw_network_monitor, 4);
        sViewsWithIds.put(R.id.sw_unlock, 5);
        sViewsWithIds.put(R.id.view_unlock_set, 6);
        sViewsWithIds.put(R.id.view_time_are, 7);
        sViewsWithIds.put(R.id.rl_time_are, 8);
        sViewsWithIds.put(R.id.tv_outdoor, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback131;
    private final View.OnClickListener mCallback130;

    public FragmentSecurityFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, indexes 0 to 9: the root, the two clickable views and the seven id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSecurityFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Switch) bindings[3]
            , (android.widget.Switch) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.switchUploadLog.setTag(null);
        this.tvUnlockSet.setTag(null);
        setRootTag(root);
        // listeners
        mCallback131 = new OnClickListener(this, 2);
        // Source id 1 goes with switchUploadLog and id 2 with tvUnlockSet, as executeBindings
        // attaches them, so a tap on tvUnlockSet runs case 2.
        mCallback130 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with only the listener flag, 0x2.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 matches the id that setModel notifies. Any other id returns false and changes
        // nothing.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.SecurityFunctionFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.SecurityFunctionFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets only 0x1, which executeBindings never acts on, so listeners are not reattached;
            // they already read the model at click time.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.fragment.setting.SecurityFunctionFragment model = mModel;

        // Runs after invalidateAll has set 0x2. A setModel call alone leaves this block skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.switchUploadLog.setOnClickListener(mCallback130);
            this.tvUnlockSet.setOnClickListener(mCallback131);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases take the same path. When no model is set, the click is ignored, and
        // onViewClick receives only the view, not the source id.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.rensanex.t.is10.ui.fragment.setting.SecurityFunctionFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.rensanex.t.is10.ui.fragment.setting.SecurityFunctionFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onViewClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): click listeners need binding
    flag mapping end*/
}
