/*
 * Maps the activity_monitoring_avtivity hierarchy onto the thirty-eight fields of its parent
 * binding and keeps the minimal dirty-flag state that ViewDataBinding expects. The static block
 * builds sViewsWithIds, pairing 37 view ids with slots 1 to 37. The public constructor has
 * mapBindings fill a 38-slot array from the root, with the root at slot 0, and the private
 * constructor casts each slot into its parent field. The class holds no variables and watches no
 * observables, so a rebind only clears mDirtyFlags and never changes a view.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;

public class ActivityMonitoringAvtivityBindingImpl extends ActivityMonitoringAvtivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here are the indices the private constructor reads. Changing one without
        // its matching bindings[n] cast hands a view to the wrong field or fails the cast; for
        // example, R.id.btn_call goes to 17, which becomes btnCall.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.audio, 1);
        sViewsWithIds.put(R.id.openAudio, 2);
        sViewsWithIds.put(R.id.iv_full_screen, 3);
        sViewsWithIds.put(R.id.iv_next_camera, 4);
        sViewsWithIds.put(R.id.iv_previous_camera, 5);
        sViewsWithIds.put(R.id.test_video, 6);
        sViewsWithIds.put(R.id.test, 7);
        sViewsWithIds.put(R.id.tv_calling, 8);
        sViewsWithIds.put(R.id.tv_video_remote_view, 9);
        sViewsWithIds.put(R.id.tv_video_pre_view, 10);
        sViewsWithIds.put(R.id.ll_right, 11);
        sViewsWithIds.put(R.id.iv_mute, 12);
        sViewsWithIds.put(R.id.btn_unlock1, 13);
        sViewsWithIds.put(R.id.btn_unlock2, 14);
        sViewsWithIds.put(R.id.btn_unlock3, 15);
        sViewsWithIds.put(R.id.btn_unlock4, 16);
        sViewsWithIds.put(R.id.btn_call, 17);
        sViewsWithIds.put(R.id.btn_end, 18);
        sViewsWithIds.put(R.id.btn_camera, 19);
        sViewsWithIds.put(R.id.btn_recording, 20);
        sViewsWithIds.put(R.id.iv_next, 21);
        sViewsWithIds.put(R.id.tv_device_name, 22);
        sViewsWithIds.put(R.id.tv_timer, 23);
        sViewsWithIds.put(R.id.tv_countdown, 24);
        sViewsWithIds.put(R.id.ll_volume, 25);
        sViewsWithIds.put(R.id.iv_volume_down, 26);
        sViewsWithIds.put(R.id.seek_bar, 27);
        sViewsWithIds.put(R.id.iv_volume_up, 28);
        sViewsWithIds.put(R.id.ll_network_quality, 29);
        sViewsWithIds.put(R.id.iv_network_quality, 30);
        sViewsWithIds.put(R.id.tv_rtt, 31);
        sViewsWithIds.put(R.id.tv_audio_bitrate, 32);
        sViewsWithIds.put(R.id.tv_audio_loss, 33);
        sViewsWithIds.put(R.id.tv_audio_jitter, 34);
        sViewsWithIds.put(R.id.tv_video_bitrate, 35);
        sViewsWithIds.put(R.id.tv_video_loss, 36);
        sViewsWithIds.put(R.id.tv_video_jitter, 37);
    }

    public ActivityMonitoringAvtivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 must exceed the highest slot in sViewsWithIds, 37, by one, because slot 0 holds the
        // root; a smaller array would be indexed out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityMonitoringAvtivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable field count. The casts follow the parent's parameter order, so
        // slot 1 goes to audio and slot 0 to cl.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.Button) bindings[2]
            , (android.widget.SeekBar) bindings[27]
            , (com.rensanex.general.face_recognition.view.FaceGLSurfaceView) bindings[7]
            , (com.rensanex.general.face_recognition.view.FaceGLSurfaceView) bindings[6]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.view.SurfaceView) bindings[10]
            , (android.view.SurfaceView) bindings[9]
            );
        // cl is the root view, so this clears the root's tag before setRootTag records this
        // binding on it.
        this.cl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class uses. Any nonzero value makes hasPendingBindings
                // report true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // Returns true for every variable id and stores nothing, since this class keeps no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, because the local field count is 0, so no change
        // notification reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the flags, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initial all-ones value is replaced by invalidateAll at the end of the constructor, so
     * after construction it reads 0x1 until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
