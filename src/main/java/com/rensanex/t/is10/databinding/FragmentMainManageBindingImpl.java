/*
 * Connects the main management settings layout to a MainManageFragment model. The constructor
 * collects 45 views in one pass, hands them to the base binding, and builds one click listener for
 * each of the views in slots 1 to 30. Every click goes through _internalCallbackOnClick, which
 * passes the clicked view to the current model's onViewClick when a model is set. A long of dirty
 * flags, guarded by synchronizing on the binding, records a model change (0x1) or a full rebind
 * (0x2). executeBindings consumes those flags, and only the 0x2 pass attaches listeners; the model
 * is read at click time, so setModel may come before or after that pass.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.generated.callback.OnClickListener;

/**
 * The Listener interface lets this binding be handed to each OnClickListener built in the
 * constructor. The source ids given there, 1 to 30, are exactly the cases handled by
 * _internalCallbackOnClick.
 */
public class FragmentMainManageBindingImpl extends FragmentMainManageBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts that need their own binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that mapBindings should find by id
     * rather than by a binding tag; none of these views gets a listener here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The id-only views take slots 31 to 44, after slots 0 to 30, which hold the views whose
        // tags the constructor clears. For example, R.id.sw_gate is placed in slot 32, and the
        // constructor casts that slot to a Switch for the base class.
        sViewsWithIds.put(R.id.ll_ave_apps_list, 31);
        sViewsWithIds.put(R.id.sw_gate, 32);
        sViewsWithIds.put(R.id.ll_scene1, 33);
        sViewsWithIds.put(R.id.scenario1_name, 34);
        sViewsWithIds.put(R.id.spinner1, 35);
        sViewsWithIds.put(R.id.ll_scene2, 36);
        sViewsWithIds.put(R.id.scenario2_name, 37);
        sViewsWithIds.put(R.id.spinner2, 38);
        sViewsWithIds.put(R.id.ll_scene3, 39);
        sViewsWithIds.put(R.id.scenario3_name, 40);
        sViewsWithIds.put(R.id.spinner3, 41);
        sViewsWithIds.put(R.id.ll_scene4, 42);
        sViewsWithIds.put(R.id.scenario4_name, 43);
        sViewsWithIds.put(R.id.spinner4, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The RelativeLayouts from slots 10 and 13 are not exposed by the base class, so they are kept
     * here only so that executeBindings can attach mCallback13 and mCallback16 to them.
     */
    @Nullable
    private final android.widget.RelativeLayout mboundView10;
    @Nullable
    private final android.widget.RelativeLayout mboundView13;
    // listeners
    private final View.OnClickListener mCallback27;
    /**
     * Each field's suffix is three more than the source id it is built with. For example,
     * mCallback15 carries id 12 and is attached to ivAveKnxPro. Each field is assigned once in the
     * constructor.
     */
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback32;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback31;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback7;

    /**
     * mapBindings walks the root's view tree once and returns an array with each found view in its
     * slot; slots it cannot fill stay null.
     */
    public FragmentMainManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 45 is 31 tagged slots (0 to 30) plus 14 id-only slots (31 to 44); it
        // must be larger than the highest slot index, 44.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled slot array so that the base class and this class can read views from it by
     * fixed index.
     */
    private FragmentMainManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange never has a
        // field to react to. Each cast must match the view type that the layout puts in that slot,
        // or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.EditText) bindings[34]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.EditText) bindings[37]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.EditText) bindings[40]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.EditText) bindings[43]
            , (android.widget.Spinner) bindings[35]
            , (android.widget.Spinner) bindings[38]
            , (android.widget.Spinner) bindings[41]
            , (android.widget.Spinner) bindings[44]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[8]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[29]
            , (android.widget.Switch) bindings[32]
            , (android.widget.Switch) bindings[27]
            , (android.widget.Switch) bindings[18]
            , (android.widget.Switch) bindings[17]
            , (android.widget.Switch) bindings[28]
            , (android.widget.Switch) bindings[20]
            , (android.widget.Switch) bindings[22]
            , (android.widget.Switch) bindings[24]
            , (android.widget.Switch) bindings[26]
            , (android.widget.Switch) bindings[16]
            , (android.widget.Switch) bindings[2]
            , (android.widget.Switch) bindings[30]
            );
        // mapBindings has already found these views through their tags, so each tag is cleared and
        // left free for other uses of setTag.
        this.ivAveKnxPro.setTag(null);
        this.ivAveSecurity.setTag(null);
        this.ivAveSmartHome.setTag(null);
        this.ivAveSmartHomeDomina.setTag(null);
        this.llAveApps.setTag(null);
        this.llAveSmartHome.setTag(null);
        this.llAveSmartHomeDomina.setTag(null);
        this.llTittle.setTag(null);
        // The root from slot 0 is the only bound view that gets no click listener.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.scenario1Icon.setTag(null);
        this.scenario2Icon.setTag(null);
        this.scenario3Icon.setTag(null);
        this.scenario4Icon.setTag(null);
        this.swAveDominaPro.setTag(null);
        this.swAveDominaSmart.setTag(null);
        this.swAveKnxPro.setTag(null);
        this.swAveSecurity.setTag(null);
        this.swCallLog.setTag(null);
        this.swIntercom.setTag(null);
        this.swIpCamera.setTag(null);
        this.swOutdoorstation.setTag(null);
        this.swRelay.setTag(null);
        this.swScenario1.setTag(null);
        this.swScenario2.setTag(null);
        this.swScenario3.setTag(null);
        this.swScenario4.setTag(null);
        this.swSurveillance.setTag(null);
        this.swTittle.setTag(null);
        this.swVoiceMessage.setTag(null);
        // Stores this binding on the root view so the data binding library can find the binding
        // from that view later.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 24);
        mCallback15 = new OnClickListener(this, 12);
        mCallback23 = new OnClickListener(this, 20);
        mCallback11 = new OnClickListener(this, 8);
        mCallback19 = new OnClickListener(this, 16);
        mCallback6 = new OnClickListener(this, 3);
        mCallback30 = new OnClickListener(this, 27);
        mCallback16 = new OnClickListener(this, 13);
        mCallback28 = new OnClickListener(this, 25);
        mCallback12 = new OnClickListener(this, 9);
        mCallback24 = new OnClickListener(this, 21);
        mCallback32 = new OnClickListener(this, 29);
        mCallback9 = new OnClickListener(this, 6);
        mCallback5 = new OnClickListener(this, 2);
        mCallback31 = new OnClickListener(this, 28);
        mCallback17 = new OnClickListener(this, 14);
        mCallback25 = new OnClickListener(this, 22);
        mCallback13 = new OnClickListener(this, 10);
        mCallback21 = new OnClickListener(this, 18);
        mCallback33 = new OnClickListener(this, 30);
        mCallback29 = new OnClickListener(this, 26);
        mCallback8 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 1);
        mCallback20 = new OnClickListener(this, 17);
        mCallback14 = new OnClickListener(this, 11);
        mCallback26 = new OnClickListener(this, 23);
        mCallback10 = new OnClickListener(this, 7);
        mCallback22 = new OnClickListener(this, 19);
        mCallback18 = new OnClickListener(this, 15);
        mCallback7 = new OnClickListener(this, 4);
        // Runs only after every listener field is assigned, because the first bind pass that this
        // schedules attaches those fields to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x2 rather than OR-ing it in, so a pending 0x1 from setModel is
                // dropped; executeBindings acts only on 0x2, so nothing is lost.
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
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.MainManageFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.fragment.setting.MainManageFragment model = mModel;
        // Only a full invalidation attaches listeners. After construction, the flags are 0x2, and
        // all thirty views get their listeners. A later setModel sets only 0x1, so this branch is
        // skipped, and the listeners already in place keep routing to whatever mModel holds.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivAveKnxPro.setOnClickListener(mCallback15);
            this.ivAveSecurity.setOnClickListener(mCallback18);
            this.ivAveSmartHome.setOnClickListener(mCallback9);
            this.ivAveSmartHomeDomina.setOnClickListener(mCallback12);
            this.llAveApps.setOnClickListener(mCallback6);
            this.llAveSmartHome.setOnClickListener(mCallback7);
            this.llAveSmartHomeDomina.setOnClickListener(mCallback10);
            this.llTittle.setOnClickListener(mCallback4);
            this.mboundView10.setOnClickListener(mCallback13);
            this.mboundView13.setOnClickListener(mCallback16);
            this.scenario1Icon.setOnClickListener(mCallback22);
            this.scenario2Icon.setOnClickListener(mCallback24);
            this.scenario3Icon.setOnClickListener(mCallback26);
            this.scenario4Icon.setOnClickListener(mCallback28);
            this.swAveDominaPro.setOnClickListener(mCallback8);
            this.swAveDominaSmart.setOnClickListener(mCallback11);
            this.swAveKnxPro.setOnClickListener(mCallback14);
            this.swAveSecurity.setOnClickListener(mCallback17);
            this.swCallLog.setOnClickListener(mCallback32);
            this.swIntercom.setOnClickListener(mCallback30);
            this.swIpCamera.setOnClickListener(mCallback21);
            this.swOutdoorstation.setOnClickListener(mCallback20);
            this.swRelay.setOnClickListener(mCallback31);
            this.swScenario1.setOnClickListener(mCallback23);
            this.swScenario2.setOnClickListener(mCallback25);
            this.swScenario3.setOnClickListener(mCallback27);
            this.swScenario4.setOnClickListener(mCallback29);
            this.swSurveillance.setOnClickListener(mCallback19);
            this.swTittle.setOnClickListener(mCallback5);
            this.swVoiceMessage.setOnClickListener(mCallback33);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                // Reading mModel into a local first means the null check and the call act on the
                // same reference, even if setModel runs on another thread in between.
                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 15: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            // Id 16 comes from mCallback19, the listener on swSurveillance.
            case 16: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 17: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 18: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 19: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 20: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 21: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 22: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 23: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 24: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 25: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 26: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 27: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 28: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 29: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




                    Model.onViewClick(callbackArg_0);
                }
                break;
            }
            // Id 30 comes from mCallback33, the listener on swVoiceMessage, the highest source id
            // built in the constructor.
            case 30: {
                // Model != null
                boolean ModelJavaLangObjectNull = false;
                // Model
                com.rensanex.t.is10.ui.fragment.setting.MainManageFragment Model = mModel;



                ModelJavaLangObjectNull = (Model) != (null);
                if (ModelJavaLangObjectNull) {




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
