/*
 * Binds a test screen's layout to its views and keeps two text views in step with a MessageData
 * variable. The constructor finds 31 view slots in the view tree and hands 30 of them to the base
 * class. setMessageData stores the variable, sets a dirty bit and requests a rebind. Later,
 * executeBindings takes and clears the dirty bits, then rewrites tvFunctionId and tvMessage from
 * string resources plus the variable's functionId and message. Dirty bits are read and written
 * only inside synchronized(this), because setters may run on a different thread from the binding
 * pass.
 */
package com.rensanex.h.bc_iothub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensanex.h.bc_iothub.BR;
import com.rensanex.h.bc_iothub.R;

public class ActivityTestIotHubBindingImpl extends ActivityTestIotHubBinding {

    /**
     * This layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, slots 1 and 2 are the two
     * bound text views found by tag, and these ids fill slots 3 to 30.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_clear, 3);
        sViewsWithIds.put(R.id.btn_report_unlock_record, 4);
        sViewsWithIds.put(R.id.btn_report_talk_record, 5);
        sViewsWithIds.put(R.id.et_ha_zone, 6);
        sViewsWithIds.put(R.id.btn_request_sync_bind, 7);
        sViewsWithIds.put(R.id.et_unbind_user_id, 8);
        sViewsWithIds.put(R.id.btn_unbind, 9);
        sViewsWithIds.put(R.id.et_call_list, 10);
        sViewsWithIds.put(R.id.et_door_name, 11);
        sViewsWithIds.put(R.id.btn_request_call_Notice_Event, 12);
        sViewsWithIds.put(R.id.et_sip_zone, 13);
        sViewsWithIds.put(R.id.et_userName, 14);
        sViewsWithIds.put(R.id.et_password, 15);
        sViewsWithIds.put(R.id.btn_get_sip_account, 16);
        sViewsWithIds.put(R.id.et_attri_door_num, 17);
        sViewsWithIds.put(R.id.cb_door_state, 18);
        sViewsWithIds.put(R.id.btn_out_door_list, 19);
        sViewsWithIds.put(R.id.et_attri_ha_zone, 20);
        sViewsWithIds.put(R.id.btn_sip_account_ha_zone, 21);
        sViewsWithIds.put(R.id.et_attri_unlock_doornum, 22);
        sViewsWithIds.put(R.id.cb_attri_door_state, 23);
        sViewsWithIds.put(R.id.btn_attri_unlock, 24);
        sViewsWithIds.put(R.id.et_attri_indoornum, 25);
        sViewsWithIds.put(R.id.btn_attri_indoor_report, 26);
        sViewsWithIds.put(R.id.tv_mqtt_server_url, 27);
        sViewsWithIds.put(R.id.btn_get_mqtt_server_url, 28);
        sViewsWithIds.put(R.id.tv_server_url, 29);
        sViewsWithIds.put(R.id.btn_get_server_url, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The count of 31 must match the highest slot used, 30, plus one, or mapBindings would have no
     * room for every view.
     */
    public ActivityTestIotHubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityTestIotHubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The casts must follow the base
        // constructor's parameter order exactly, or views would be given to the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tags that mapBindings used to find these views, so no caller later
        // mistakes them for real tags.
        this.mboundView0.setTag(null);
        this.tvFunctionId.setTag(null);
        this.tvMessage.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first pass, so the text views show their resource prefixes even before any
        // MessageData is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for invalidate-all. It replaces any pending bits rather than
                // joining them, because both bits lead to the same full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set, so this returns true until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.messageData == variableId) {
            setMessageData((com.rensanex.h.bc_iothub.module_test.MessageData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageData(@Nullable com.rensanex.h.bc_iothub.module_test.MessageData MessageData) {
        // The field is set before the dirty bit, so a pass that sees bit 0x1 also reads the new
        // object.
        this.mMessageData = MessageData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageData);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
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
            // The bits are copied and cleared in one locked step, so a setter that runs during the
            // pass sets fresh bits for the next pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageDataGetMessage = null;
        int messageDataGetFunctionId = 0;
        java.lang.String tvFunctionIdResourcesGetString0 = null;
        java.lang.String tvMessageResourcesGetString1 = null;
        com.rensanex.h.bc_iothub.module_test.MessageData messageData = mMessageData;

        // The mask 0x3 covers both flags. After setMessageData alone the bits are 0x1, and 0x1 &
        // 0x3 = 1, so the strings are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // When messageData is null, functionId stays 0 and message stays null, so the
                // texts become the prefix plus "0" and the prefix plus "null".
                if (messageData != null) {
                    // read messageData.functionId
                    messageDataGetFunctionId = messageData.getFunctionId();
                    // read messageData.message
                    messageDataGetMessage = messageData.getMessage();
                }


                // read @{@string/funtionid + messageData.functionId}
            tvFunctionIdResourcesGetString0 = tvFunctionId.getResources().getString(R.string.funtionid) + messageDataGetFunctionId;
                // read @{@string/message_content + messageData.message}
            tvMessageResourcesGetString1 = tvMessage.getResources().getString(R.string.message_content) + messageDataGetMessage;
        }
        // Uses the same mask as the read step, so text is written only when it was recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFunctionId, tvFunctionIdResourcesGetString0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, tvMessageResourcesGetString1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageData
        flag 1 (0x2L): null
    flag mapping end*/
}
