/*
 * Concrete binding for fragment_wirenetwork that finds the layout's views in one pass and routes
 * clicks on the password field to the model fragment. mapBindings fills a 15-slot array from
 * sViewsWithIds and view tags. The constructor hands the views to the parent and creates one click
 * listener, and invalidateAll forces a first executeBindings that attaches that listener. Two
 * dirty bits drive the cycle: 0x1 when setModel changes the model and 0x2 for the one-time
 * listener setup. On a click, _internalCallbackOnClick reads mModel at that moment and passes the
 * clicked view to its onViewClick when a model is set.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class FragmentWirenetworkBindingImpl extends FragmentWirenetworkBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are not listed: slot 0 is the root LinearLayout, and slot 1 is the
        // password EditText, which is found by its binding tag. The 13 ID entries therefore cover
        // slots 2 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_switch, 2);
        sViewsWithIds.put(R.id.sw_touchscreen_sound, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.ll_wifi, 5);
        sViewsWithIds.put(R.id.tv_wifi, 6);
        sViewsWithIds.put(R.id.iv_encrypt, 7);
        sViewsWithIds.put(R.id.iv_more, 8);
        sViewsWithIds.put(R.id.ll_available_network, 9);
        sViewsWithIds.put(R.id.ch_view, 10);
        sViewsWithIds.put(R.id.rv_network_list, 11);
        sViewsWithIds.put(R.id.ll_network_set_input_password, 12);
        sViewsWithIds.put(R.id.rl_psw, 13);
        sViewsWithIds.put(R.id.iv_network_set_pwd_hide, 14);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * The slot count, 15, is the highest slot index 14 plus one.
     */
    public FragmentWirenetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0], the root, becomes llWifiContainer, and bindings[1] becomes
     * etNetworkSetInputPassword. The 0 means no observable fields are watched.
     */
    private FragmentWirenetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Both tagged views have their binding tags cleared after mapping, and the root then
        // receives the binding's own tag through setRootTag.
        this.etNetworkSetInputPassword.setTag(null);
        this.llWifiContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 1);
        // invalidateAll sets only 0x2, so the first executeBindings attaches mCallback2 even if no
        // model has been set yet. The callback was created just above with this binding as its
        // listener and source id 1.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2 and drops 0x1. No model is lost, because executeBindings
     * and the click callback read mModel directly.
     */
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
     * Accepts only variable id 4, the model, and returns false for any other id. A value of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.WireNetworkFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks only bit 0x1, so executeBindings does not attach the listener again. The listener
     * reads mModel at click time, so a new model takes effect without a rebind.
     * notifyPropertyChanged(4) informs observers registered on this binding that the model
     * changed.
     */
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.WireNetworkFragment Model) {
        this.mModel = Model;
        synchronized(this) {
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
        // Reading and clearing the flags together under the lock means a setModel during this pass
        // sets a fresh bit for the next pass instead of being wiped. For example, right after
        // construction the flags are 0x2 and the listener is set; after setModel alone they are
        // 0x1 and no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.fragment.setting.WireNetworkFragment model = mModel;
        if ((dirtyFlags & 0x2L) != 0) {
            this.etNetworkSetInputPassword.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.WireNetworkFragment model = mModel;
        boolean modelJavaLangObjectNull = false;



        // A null model makes the click do nothing. sourceId is not read, since this binding
        // creates a single callback, with id 1.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.onViewClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
