/*
 * Connects the set-room layout to a SetRoomFragment model and passes taps on callIsFloor to that
 * model. The constructor maps the inflated tree into five slots, hands four views to the
 * superclass, builds a click callback with source id 1 and calls invalidateAll, which sets bit 0x2
 * and schedules a pass. executeBindings then attaches that callback to callIsFloor. Later clicks
 * arrive at _internalCallbackOnClick, which reads mModel at click time, so setModel changes the
 * target without reattaching anything. mDirtyFlags is only read or written under the instance
 * lock.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;

public class FragmentSetRoomBindingImpl extends FragmentSetRoomBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    // views by ids.
    private static final android.util.SparseIntArray sViewsWithIds;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * All 64 bits start set, so hasPendingBindings is true before the first pass. Bit 0x1 marks a
     * new model and bit 0x2 a full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    // views
    private final android.widget.RelativeLayout mboundView0;

    // click listeners
    private final View.OnClickListener mCallback109;

    static {
        // Slot 0 is the root and slot 1 is found by its binding tag, so only slots 2 to 4 need an
        // entry in this id table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_serialNO, 2);
        sViewsWithIds.put(R.id.call_is_serialNO, 3);
        sViewsWithIds.put(R.id.rl_floor, 4);
    }

    public FragmentSetRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the slot count: the root, the tagged view in slot 1 and the three ids in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSetRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (com.rensanex.t.is10.view.AutoRightEditText) bindings[1]
                , (com.rensanex.t.is10.security.view.PasswordEditTextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[2]
        );
        // The tag is cleared once the view has been mapped, so the binding tag does not stay on
        // the view.
        this.callIsFloor.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback109 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 1);
        // Makes sure the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags rather than ORing into them. A pending 0x1 is dropped, but
            // 0x2 already forces the full pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Any other id returns false, so the caller knows the
        // value was ignored.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.SetRoomFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.SetRoomFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings acts on 0x2 alone, so this pass changes no
            // views. The new model is read on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock. A setModel that runs
            // meanwhile sets a fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.fragment.setting.SetRoomFragment model = mModel;
        // For example, after the constructor the flags are 0x2 and the listener is attached. After
        // a lone setModel the flags are 0x1 and this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.callIsFloor.setOnClickListener(mCallback109);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.rensanex.t.is10.ui.fragment.setting.SetRoomFragment model = mModel;



        // A click before setModel, or after setModel(null), does nothing. sourceId is not checked
        // because only callback id 1 exists.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            model.onViewClick(callbackArg_0);
        }
    }
}
