/*
 * Binds the relay-edit layout to FragmentRelayEditBinding and routes three clickable views to a
 * RelayEditFragment model. The constructor unpacks a nine-slot array from mapBindings, builds
 * three click listeners and requests a pass. executeBindings attaches the listeners to decrease,
 * increase and tvOk. Every click, whichever view it comes from, ends in _internalCallbackOnClick,
 * which passes the view to the model's onViewClick if a model is set. The dirty-flag word is the
 * shared state, guarded by synchronizing on this.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentRelayEditBindingImpl extends FragmentRelayEditBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, and the eight ids take slots 1 to 8 in this order. The private
        // constructor relies on this order when it casts each slot.
        sViewsWithIds.put(R.id.current, 1);
        sViewsWithIds.put(R.id.decrease, 2);
        sViewsWithIds.put(R.id.et_camera_address, 3);
        sViewsWithIds.put(R.id.et_camera_name, 4);
        sViewsWithIds.put(R.id.et_name1, 5);
        sViewsWithIds.put(R.id.et_name2, 6);
        sViewsWithIds.put(R.id.increase, 7);
        sViewsWithIds.put(R.id.tv_ok, 8);
    }
    @NonNull
    private final android.view.View mboundView0;

    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentRelayEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRelayEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers above: slot 1 is current, 2 decrease, 7 increase and 8
        // tv_ok.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Three listeners with source ids 1, 2 and 3 go to decrease, increase and tvOk in
        // executeBindings.
        mCallback1 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one bit executeBindings tests, which replaces the all-ones start value.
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
        // Variable id 4 is the only one accepted. Any other id returns false and the model stays
        // as it was.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.activity.ip.fragment.RelayEditFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.fragment.RelayEditFragment Model) {
        // No rebind follows. The click callback reads mModel at click time, so the new model is
        // used from the next click.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock keeps an invalidateAll made during the pass
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three listeners are attached in one pass, so a single invalidateAll rebinds them
        // together.
        if ((dirtyFlags & 0x2L) != 0) {
            this.decrease.setOnClickListener(mCallback1);
            this.increase.setOnClickListener(mCallback2);
            this.tvOk.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // sourceId is not read. Only the clicked View reaches onViewClick, so clicks on decrease,
        // increase and tvOk differ only by that argument.
        com.rensanex.t.is10.ui.activity.ip.fragment.RelayEditFragment model = mModel;
        if (model != null) {
            model.onViewClick(callbackArg);
        }
    }
    /**
     * The word starts with every bit set, and the constructor's invalidateAll replaces this with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
