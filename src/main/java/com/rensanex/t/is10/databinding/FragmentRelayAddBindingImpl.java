/*
 * Connects the relay-add layout to its views and to a RelayAddFragment model. The constructor
 * pulls the root and five id-tagged views out of the inflated tree, hands the five to
 * FragmentRelayAddBinding, and schedules a binding pass. That pass, executeBindings, attaches one
 * click listener to tvOk. The listener calls back into _internalCallbackOnClick, which passes the
 * clicked view to whatever model is set at click time. invalidateAll, hasPendingBindings and
 * executeBindings share only the dirty-flag word, and they touch it while synchronized on this.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentRelayAddBindingImpl extends FragmentRelayAddBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // et_name1 lands in slot 1 and tv_ok in slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_name1, 1);
        sViewsWithIds.put(R.id.et_name2, 2);
        sViewsWithIds.put(R.id.et_relay_address, 3);
        sViewsWithIds.put(R.id.et_relay_name, 4);
        sViewsWithIds.put(R.id.tv_ok, 5);
    }
    @NonNull
    private final android.view.View mboundView0;

    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentRelayAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers the root plus the five ids above. mapBindings fills the array, and the
        // private constructor then unpacks it slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRelayAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root's tag is cleared here, and setRootTag then stores this binding on the root
        // view.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // One listener object is built here and reused. The 1 comes back as sourceId, but the
        // callback below never reads it.
        mCallback1 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is tested by executeBindings. Assigning it, rather than OR-ing it
                // in, also drops the all-ones start value.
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
        // Only variable id 4 is accepted. Any other id returns false and leaves the model
        // untouched.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.activity.ip.fragment.RelayAddFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensanex.t.is10.ui.activity.ip.fragment.RelayAddFragment Model) {
        // This sets no dirty bit and requests no rebind. The click path reads mModel when the
        // click happens, so a new model takes effect without a binding pass.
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
            // The flags are copied and cleared under the lock. An invalidateAll that arrives
            // during the pass sets the flag again, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvOk.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        com.rensanex.t.is10.ui.activity.ip.fragment.RelayAddFragment model = mModel;
        // A click before setModel, or after setModel(null), reaches the listener but does nothing.
        if (model != null) {
            model.onViewClick(callbackArg);
        }
    }
    /**
     * The word starts with every bit set. The constructor's invalidateAll replaces this with 0x2
     * before any pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
