/*
 * Concrete binding for fragment_auto_unlock_list: it maps the tree into a three-slot array in
 * which the root RelativeLayout is itself rvNoTimer (slot 0), tvRule is slot 1 and rvScene is slot
 * 2. It has one click listener, id 1, which is attached to tvRule on passes where invalidateAll's
 * bit 0x2 is set and forwards each click to the model's onViewClick. setModel sets bit 0x1, which
 * executeBindings never tests, so the listener reads mModel at click time instead.
 */
package com.rensanex.t.is10.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.generated.callback.OnClickListener;

public class FragmentAutoUnlockListBindingImpl extends FragmentAutoUnlockListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only rvScene is found by id; rvNoTimer and tvRule are absent from this table, and the
        // constructor clears their tags.
        sViewsWithIds.put(R.id.rv_scene, 2);
    }
    // listeners
    private final View.OnClickListener mCallback3;

    public FragmentAutoUnlockListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAutoUnlockListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root needs no separate field because it is rvNoTimer, so clearing its tag here
        // covers the root.
        this.rvNoTimer.setTag(null);
        this.tvRule.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Called after mCallback3 exists, since the scheduled pass attaches it to tvRule.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 sets the model; any other id returns false and changes nothing.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.AutoUnlockListFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.AutoUnlockListFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 4 hear about the new model before the rebind is scheduled; that
        // pass, with only 0x1 set, changes no view.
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
        com.rensanex.t.is10.ui.fragment.setting.AutoUnlockListFragment Model = mModel;
        // For example, after the constructor the flags are 0x2, so the first pass attaches
        // mCallback3; after only a setModel they are 0x1, and the pass does nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvRule.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.rensanex.t.is10.ui.fragment.setting.AutoUnlockListFragment Model = mModel;
        // model != null
        boolean Modelnull = false;



        // There is no switch on sourceId because mCallback3 is the only listener. mModel is copied
        // to a local before the null check, so a concurrent setModel(null) cannot cause a null
        // dereference, and clicks with no model are dropped.
        Modelnull = (Model) != (null);
        if (Modelnull) {


            Model.onViewClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag mapping end*/
}
