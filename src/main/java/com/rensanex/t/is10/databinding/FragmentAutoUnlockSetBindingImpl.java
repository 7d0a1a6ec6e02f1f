/*
 * Connects the auto-unlock settings layout to an AutoUnlockSetFragment model. mapBindings collects
 * thirteen views from the inflated tree into an array, and the constructor hands them to the
 * superclass fields and creates two click listeners. executeBindings attaches those listeners on a
 * full rebind, and each click comes back through _internalCallbackOnClick to the current model's
 * onViewClick. mDirtyFlags links setModel, invalidateAll and executeBindings, which change it only
 * inside synchronized(this).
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

public class FragmentAutoUnlockSetBindingImpl extends FragmentAutoUnlockSetBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 12 of the bindings array. Slots 0 to 2 (the root,
        // llChoseFrequency and tvSave) have no id entry here; the constructor reads them from the
        // array and clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_scene_name, 3);
        sViewsWithIds.put(R.id.loopView_hours, 4);
        sViewsWithIds.put(R.id.loopView_minutes, 5);
        sViewsWithIds.put(R.id.loopView_hours_end, 6);
        sViewsWithIds.put(R.id.loopView_minutes_end, 7);
        sViewsWithIds.put(R.id.tv_frequency, 8);
        sViewsWithIds.put(R.id.sw_unlock1, 9);
        sViewsWithIds.put(R.id.sw_unlock2, 10);
        sViewsWithIds.put(R.id.sw_unlock3, 11);
        sViewsWithIds.put(R.id.sw_unlock4, 12);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback124;
    private final View.OnClickListener mCallback123;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentAutoUnlockSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array, one more than the highest slot (12) listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentAutoUnlockSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 means no observable fields are registered, which matches onFieldChange always
        // returning false. The arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (loopview.LoopView) bindings[4]
                , (loopview.LoopView) bindings[6]
                , (loopview.LoopView) bindings[5]
                , (loopview.LoopView) bindings[7]
                , (android.widget.Switch) bindings[9]
                , (android.widget.Switch) bindings[10]
                , (android.widget.Switch) bindings[11]
                , (android.widget.Switch) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
        );
        this.llChoseFrequency.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        // listeners
        mCallback124 = new OnClickListener(this, 2);
        mCallback123 = new OnClickListener(this, 1);
        // Runs after the listeners are created so the first rebind can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 from setModel is replaced. This is
            // harmless because executeBindings acts only on 0x2.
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
        // Only variable id 4 is accepted; any other id returns false to tell the caller nothing
        // was applied. A value of the wrong type fails the cast with ClassCastException.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.AutoUnlockSetFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.AutoUnlockSetFragment Model) {
        this.mModel = Model;
        synchronized (this) {
            // Sets bit 0x1, but executeBindings reacts only to 0x2, so a new model changes no
            // view. Click handlers still use it because they read mModel at click time.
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
            // Copies and clears the flags under the lock, so a setter running at the same moment
            // marks a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.fragment.setting.AutoUnlockSetFragment model = mModel;

        // Listeners are attached only on a full rebind. For example, after setModel alone
        // dirtyFlags is 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llChoseFrequency.setOnClickListener(mCallback123);
            this.tvSave.setOnClickListener(mCallback124);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // Both cases pass the clicked view to onViewClick, so the model tells llChoseFrequency and
        // tvSave apart by the view. With a null model the click does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                com.rensanex.t.is10.ui.fragment.setting.AutoUnlockSetFragment model = mModel;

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
                com.rensanex.t.is10.ui.fragment.setting.AutoUnlockSetFragment model = mModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onViewClick(callbackArg);
                }
                break;
            }
        }
    }
}
