/*
 * Concrete binding for the ringtone screen: it locates the layout's views, attaches eight click
 * listeners and forwards every click to the model's onViewClick. The constructor maps the views
 * into a 19-slot array, passes them to the parent constructor, then calls invalidateAll, which
 * marks only the listener flag dirty and requests a rebind. executeBindings takes and clears the
 * dirty flags under the object lock and attaches the listeners when flag 0x2 is set. Each click
 * reaches _internalCallbackOnClick with a source id and reads mModel at that moment, so a model
 * set after binding is used without reattaching any listener.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.generated.callback.OnClickListener;

public class FragmentRingtoneBindingImpl extends FragmentRingtoneBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill fixed slots 9 to 18. Slots 0 to 8 (the root, the six image
        // buttons, llTouchSound and the switch) are filled by mapBindings from view tags, which is
        // why the constructor clears those tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sb_outdoor, 9);
        sViewsWithIds.put(R.id.tv_outdoor, 10);
        sViewsWithIds.put(R.id.sb_other, 11);
        sViewsWithIds.put(R.id.tv_other, 12);
        sViewsWithIds.put(R.id.sb_ave, 13);
        sViewsWithIds.put(R.id.tv_ave_alarm, 14);
        sViewsWithIds.put(R.id.sb_talk, 15);
        sViewsWithIds.put(R.id.sb_key, 16);
        sViewsWithIds.put(R.id.sb_door_bell, 17);
        sViewsWithIds.put(R.id.sb_os_output_gain, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback89;
    /**
     * The numbers in these field names carry no meaning of their own. What matters is the source
     * id each listener receives in the constructor, 1 through 8.
     */
    private final View.OnClickListener mCallback87;
    private final View.OnClickListener mCallback94;
    private final View.OnClickListener mCallback92;
    private final View.OnClickListener mCallback90;
    private final View.OnClickListener mCallback88;
    private final View.OnClickListener mCallback93;
    private final View.OnClickListener mCallback91;

    public FragmentRingtoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, indexes 0 to 18: the root, the eight clickable views and the ten
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentRingtoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange always returning false. Each array slot goes to one parent parameter; for
        // example, bindings[5] becomes ivBtnAveLast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.Switch) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.ivBtnAveLast.setTag(null);
        this.ivBtnAveNext.setTag(null);
        this.ivBtnOtherAdd.setTag(null);
        this.ivBtnOtherLast.setTag(null);
        this.ivBtnOutdoorAdd.setTag(null);
        this.ivBtnOutdoorLast.setTag(null);
        this.llTouchSound.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.swTouchscreenSound.setTag(null);
        // Marks the root view with this binding, so a later lookup of the binding from that view
        // finds this object.
        setRootTag(root);
        // listeners
        mCallback89 = new OnClickListener(this, 3);
        // Each listener carries the source id that _internalCallbackOnClick switches on. For
        // example, mCallback87 gets id 1, and executeBindings attaches it to ivBtnOutdoorLast, so
        // a tap there runs case 1.
        mCallback87 = new OnClickListener(this, 1);
        mCallback94 = new OnClickListener(this, 8);
        mCallback92 = new OnClickListener(this, 6);
        mCallback90 = new OnClickListener(this, 4);
        mCallback88 = new OnClickListener(this, 2);
        mCallback93 = new OnClickListener(this, 7);
        mCallback91 = new OnClickListener(this, 5);
        // Called last, so that all listener fields are assigned before any rebind can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, replacing the all-ones initial value of mDirtyFlags
                // with 0x2 so that only the listener flag remains set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any flag is set. This includes 0x1 from setModel, even though
            // executeBindings does no work for that flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id that setModel passes to notifyPropertyChanged. Any other id returns
        // false and changes nothing. A non-null value of another type fails the cast with
        // ClassCastException.
        if (4 == variableId) {
            setModel((com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment Model) {
        // The model is stored before the flag is set and the notification sent, so observers told
        // about id 4 already see the new model. Flag 0x1 only makes hasPendingBindings true; it
        // causes no view updates.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding was built with zero local fields, so there are no
        // observable changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting the flags inside one lock means a flag set by setModel on
            // another thread during binding is either handled now or kept for the next pass, never
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;

        // Only the listener flag triggers work. After invalidateAll the flags are 0x2 and all
        // eight listeners are attached; a later setModel alone sets 0x1, and this block is
        // skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBtnAveLast.setOnClickListener(mCallback91);
            this.ivBtnAveNext.setOnClickListener(mCallback92);
            this.ivBtnOtherAdd.setOnClickListener(mCallback90);
            this.ivBtnOtherLast.setOnClickListener(mCallback89);
            this.ivBtnOutdoorAdd.setOnClickListener(mCallback88);
            this.ivBtnOutdoorLast.setOnClickListener(mCallback87);
            this.llTouchSound.setOnClickListener(mCallback93);
            this.swTouchscreenSound.setOnClickListener(mCallback94);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All eight cases follow the same path. The model is read once per click, so the null
        // check and the call see the same object. A click is silently dropped when no model is
        // set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // The source id is not passed on. onViewClick receives only the clicked view,
                    // so the model tells the eight sources apart by that view.
                    model.onViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;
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
                com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;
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
                com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;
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
                com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;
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
                com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;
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
                com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;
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
                com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment model = mModel;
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
