/*
 * Concrete binding for fragment_setting_engineering. It collects the root and 27 views into a
 * 28-slot array, passes them to the base constructor, and builds twenty click listeners, each
 * carrying a distinct source id. A dirty-flag word, guarded by synchronized(this), drives the
 * binding pass. invalidateAll sets bit 0x2, which makes executeBindings attach the listeners to
 * their views. setModel sets bit 0x1, which changes nothing on the views. When a view is clicked,
 * its listener's id selects a case in _internalCallbackOnClick, which forwards the view to the
 * current model's onViewClick.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

/**
 * Implementing the generated Listener interface lets each click listener call back into
 * _internalCallbackOnClick with its own source id.
 */
public class FragmentSettingEngineeringBindingImpl extends FragmentSettingEngineeringBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding logic are found by resource id into slots 22 to 27 of the bindings
     * array; slots 0 to 21 hold the root and the views the layout marks for binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_password, 22);
        sViewsWithIds.put(R.id.ll_set_project_room_and_reset_factory, 23);
        sViewsWithIds.put(R.id.tv_add, 24);
        sViewsWithIds.put(R.id.tv_delete, 25);
        sViewsWithIds.put(R.id.ll_set_project_reset_pwd_and_clean_data, 26);
        sViewsWithIds.put(R.id.ll_main_manager, 27);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each callback field's number is one more than the source id it is built with; for example,
     * mCallback11 carries id 10 and ends up on swSwitchMonitoring.
     */
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentSettingEngineeringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the size of the bindings array, one slot for each index from 0 to 27 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array and casts each slot to the type of the matching
     * base-class parameter.
     */
    private FragmentSettingEngineeringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers choose the view for each parameter; for example, bindings[2] becomes
        // pwdHide and bindings[21] becomes swSwitchAveKnxPro. The local field count is 0 because
        // nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Switch) bindings[21]
            , (android.widget.Switch) bindings[18]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[16]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[19]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[8]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        // Clears the binding tags that mapBindings used to find these views; the views fetched by
        // id at slots 22 to 27 carry no such tag and are not touched.
        this.ivAveKnxPro.setTag(null);
        this.ivAveSecurity.setTag(null);
        this.ivAveSmartHome.setTag(null);
        this.ivAveSmartHomeDomina.setTag(null);
        this.llMain.setTag(null);
        this.llRestore.setTag(null);
        this.llRoom.setTag(null);
        this.llSetProjectMain.setTag(null);
        // Slot 0 is the layout root, a NestedScrollView, kept privately because it has no public
        // field.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.pwdHide.setTag(null);
        this.rlClearData.setTag(null);
        this.rlGetPassword.setTag(null);
        this.swSwitchAveKnxPro.setTag(null);
        this.swSwitchAveSecurity.setTag(null);
        this.swSwitchAveSmartHome.setTag(null);
        this.swSwitchAveSmartHomeDomina.setTag(null);
        this.swSwitchIntercom.setTag(null);
        this.swSwitchIpCamera.setTag(null);
        this.swSwitchMonitoring.setTag(null);
        this.swSwitchRecord.setTag(null);
        this.swSwitchVoice.setTag(null);
        this.swSwitchWallpaper.setTag(null);
        // Records this binding on the root view so that DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback15 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 14);
        // Each listener is built with this binding and a distinct id from 1 to 20, the ids handled
        // in _internalCallbackOnClick; executeBindings decides which view gets which listener.
        mCallback11 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 10);
        mCallback19 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 18);
        mCallback6 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 15);
        mCallback12 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 11);
        mCallback9 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 8);
        mCallback5 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 4);
        mCallback17 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 16);
        mCallback13 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 12);
        mCallback21 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 20);
        mCallback8 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 7);
        mCallback4 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 3);
        mCallback20 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 19);
        mCallback14 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 13);
        mCallback10 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 9);
        mCallback18 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 17);
        mCallback7 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 2);
        // Sets the full-refresh bit and schedules executeBindings, which is where the listeners
        // are actually attached to their views.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x2, the full-refresh bit; any pending 0x1 from setModel is dropped,
     * which loses nothing because a model change has no view work of its own.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it now, so several changes before the next
        // pass collapse into one.
        requestRebind();
    }

    /**
     * True from any setModel or invalidateAll until executeBindings copies and clears the flags.
     */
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
     * Variable id 4 is the only one this layout declares, and any other id returns false. The
     * value is cast to the fragment type, so a non-null object of another type throws
     * ClassCastException, while null passes through.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit and the notification, so the rebind and any
     * observer see the new model.
     */
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 marks the model change; executeBindings ignores it because clicks read mModel at
            // the moment they happen, so swapping the model needs no rebinding of listeners.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 4 changed, the same id setVariable
        // accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so there are no observed fields and every change report is
     * declined with false.
     */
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
            // Copies and clears the flags under the lock, so a change made during this pass sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
        // Only the 0x2 bit does work. Example: construction sets 0x2 through invalidateAll, so the
        // first pass attaches all twenty listeners. A later setModel sets only 0x1, and 0x1 & 0x2
        // is 0, so that pass ends without touching any view.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each ImageView/Switch pair gets consecutive ids, for example ivAveKnxPro 19 and
            // swSwitchAveKnxPro 20. Whatever the view, every one of them ends in the same
            // onViewClick call.
            this.ivAveKnxPro.setOnClickListener(mCallback20);
            this.ivAveSecurity.setOnClickListener(mCallback17);
            this.ivAveSmartHome.setOnClickListener(mCallback13);
            this.ivAveSmartHomeDomina.setOnClickListener(mCallback15);
            // Among the tagged views, llSetProjectMain and the root receive no listener, so
            // clicking them reaches nothing here.
            this.llMain.setOnClickListener(mCallback4);
            this.llRestore.setOnClickListener(mCallback5);
            this.llRoom.setOnClickListener(mCallback3);
            this.pwdHide.setOnClickListener(mCallback2);
            this.rlClearData.setOnClickListener(mCallback7);
            this.rlGetPassword.setOnClickListener(mCallback6);
            this.swSwitchAveKnxPro.setOnClickListener(mCallback21);
            this.swSwitchAveSecurity.setOnClickListener(mCallback18);
            this.swSwitchAveSmartHome.setOnClickListener(mCallback14);
            this.swSwitchAveSmartHomeDomina.setOnClickListener(mCallback16);
            this.swSwitchIntercom.setOnClickListener(mCallback9);
            this.swSwitchIpCamera.setOnClickListener(mCallback19);
            this.swSwitchMonitoring.setOnClickListener(mCallback11);
            this.swSwitchRecord.setOnClickListener(mCallback8);
            this.swSwitchVoice.setOnClickListener(mCallback10);
            this.swSwitchWallpaper.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case from 1 to 20 does the same thing: it reads mModel once into a local and, if
        // that is non-null, passes the clicked view to onViewClick, so the fragment must tell the
        // sources apart by the view itself. An id outside 1 to 20 matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                // Because the null check and the call use the same local copy, a setModel(null)
                // from another thread between them cannot cause a NullPointerException.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // For id 1 the listener sits on pwdHide, so this call runs when that icon is
                    // clicked.
                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            // Id 20 is the highest id assigned, and it belongs to the listener on
            // swSwitchAveKnxPro.
            case 20: {
                // localize variables for thread safety
                // model
                com.rensanex.t.is10.ui.fragment.setting.SettingEngineeringFragment model = mModel;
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
}
