/*
 * Concrete binding for fragment_access: it maps the view tree into a 19-slot array, hands the
 * slots to FragmentAccessBinding, and wires three views to click listeners that forward to the
 * model's onViewClick. Two dirty bits drive rebinding: setModel sets 0x1 and invalidateAll sets
 * 0x2, and executeBindings acts only on 0x2, when it attaches the listeners. Because the callbacks
 * read mModel at click time rather than at bind time, swapping the model needs no listener rebind.
 * The constructor must finish with invalidateAll so that the first binding pass attaches the
 * listeners.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.generated.callback.OnClickListener;

public class FragmentAccessBindingImpl extends FragmentAccessBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slots 4 to 18 are found by view id. Slots 0 to 3 (the root, switchDoorToDoor,
        // tvUnlockSet and guEnableSwitch) are absent from this table, and their tags are cleared
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sw_capture, 4);
        sViewsWithIds.put(R.id.sw_record, 5);
        sViewsWithIds.put(R.id.sw_unlock, 6);
        sViewsWithIds.put(R.id.view_unlock_set, 7);
        sViewsWithIds.put(R.id.view_time_are, 8);
        sViewsWithIds.put(R.id.rl_time_are, 9);
        sViewsWithIds.put(R.id.tv_outdoor, 10);
        sViewsWithIds.put(R.id.rl_closing_time, 11);
        sViewsWithIds.put(R.id.decrease_closing_time, 12);
        sViewsWithIds.put(R.id.closing_time, 13);
        sViewsWithIds.put(R.id.increase_closing_time, 14);
        sViewsWithIds.put(R.id.rl_ring_time, 15);
        sViewsWithIds.put(R.id.decrease_ring_time, 16);
        sViewsWithIds.put(R.id.ring_time, 17);
        sViewsWithIds.put(R.id.increase_ring_time, 18);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback96;
    /**
     * Listener ids: mCallback95 is 1 (switchDoorToDoor), mCallback96 is 2 (tvUnlockSet) and
     * mCallback97 is 3 (guEnableSwitch); _internalCallbackOnClick switches on these ids.
     */
    private final View.OnClickListener mCallback97;
    private final View.OnClickListener mCallback95;

    public FragmentAccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size, one more than the highest slot index, 18, used in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentAccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are cast in the parent constructor's parameter order; for example slot 3
        // becomes guEnableSwitch and slot 1 becomes switchDoorToDoor, so a slot holding a
        // different widget type would fail its cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Switch) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[6]
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[7]
            );
        this.guEnableSwitch.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.switchDoorToDoor.setTag(null);
        this.tvUnlockSet.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback96 = new OnClickListener(this, 2);
        mCallback97 = new OnClickListener(this, 3);
        mCallback95 = new OnClickListener(this, 1);
        // Comes after the listener fields are assigned, because the pass it schedules sets those
        // listeners on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, so a pending model bit is
                // dropped; executeBindings never tests 0x1.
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
        // Id 4 is the only variable this binding accepts, the same id that setModel reports
        // through notifyPropertyChanged; any other id returns false and changes nothing.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.AccessFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.AccessFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            // The field is written before the bit is set, and requestRebind then schedules a pass;
            // with only 0x1 set (flags 0x1), that pass attaches nothing.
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
        // Snapshot and reset under the lock, so a setModel or invalidateAll that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.fragment.setting.AccessFragment Model = mModel;
        // 0x2 comes only from invalidateAll or from the all-ones starting value, so the listeners
        // are attached on the first pass and again after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.guEnableSwitch.setOnClickListener(mCallback97);
            this.switchDoorToDoor.setOnClickListener(mCallback95);
            this.tvUnlockSet.setOnClickListener(mCallback96);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the OnClickListener, and all three cases hand the clicked
        // view to the same onViewClick; an id outside 1 to 3 does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.AccessFragment Model = mModel;
                // model != null
                boolean Modelnull = false;



                // mModel is copied once and the copy is null-checked, so a concurrent
                // setModel(null) cannot cause a null dereference between the check and the call;
                // without a model the click is ignored.
                Modelnull = (Model) != (null);
                if (Modelnull) {


                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.AccessFragment Model = mModel;
                // model != null
                boolean Modelnull = false;



                Modelnull = (Model) != (null);
                if (Modelnull) {


                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.AccessFragment Model = mModel;
                // model != null
                boolean Modelnull = false;



                Modelnull = (Model) != (null);
                if (Modelnull) {


                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag mapping end*/
}
