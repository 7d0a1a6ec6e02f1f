/*
 * Gates sensitive actions behind a one-time confirmation dialog whose outcome is remembered in
 * SettingBusiness under a per-action key. Each public wrapper passes a key, a message resource and
 * a tracking name to checkPermissionAndExecute, which wraps the caller's PermissionAction in a
 * listener that also records tracking events. isPermissionChecked picks a FragmentManager from the
 * Activity or Fragment and hands off to handlePermissionCheck. If the stored flag is "1", the
 * action runs at once with skip=true and true is returned. Otherwise a dialog is shown and false
 * is returned; the action runs later, only if the user confirms.
 */
package com.rensanex.t.is10.security;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.logger.LogUtil;
import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.view.LongTextNoticeDialogFragment;

public class SecurityPermissionChecker {
    private static final String TAG = "SecurityPermissionCheck";

    private SecurityPermissionChecker() {
    }

    public static <T> void checkAddLocalVoiceMailPermissionAndExecute(T context, PermissionAction action) {
        checkPermissionAndExecute(context, "KEY_HAS_CONFIRMED_ADD_LOCAL_VOICE_MAIL",
                R.string.security_permission_leave_msg_content, "ADD_LOCAL_VOICE_MAIL", action);
    }


    public static <T> void checkAddIpCamPermissionAndExecute(T context, PermissionAction action) {
        checkPermissionAndExecute(context, "KEY_HAS_CONFIRMED_ADD_IP_CAM",
                R.string.security_permission_ip_cam_content, "ADD_IP_CAM", action);
    }

    /**
     * Answer and make-call share one stored key, so confirming either one suppresses the dialog
     * for both; only the tracking name differs.
     */
    public static <T> void checkAnswerPermissionAndExecute(T context, PermissionAction action) {
        checkPermissionAndExecute(context, "KEY_HAS_CONFIRMED_MAKE_CALL",
                R.string.security_permission_make_call_content, "ANSWER", action);
    }

    public static <T> void checkMakeCallPermissionAndExecute(T context, PermissionAction action) {
        checkPermissionAndExecute(context, "KEY_HAS_CONFIRMED_MAKE_CALL",
                R.string.security_permission_make_call_content, "MAKE_CALL", action);
    }

    public static <T> void checkTakePhotoPermissionAndExecute(T context, PermissionAction action) {
        checkPermissionAndExecute(context, "KEY_HAS_CONFIRMED_TAKE_PHOTO",
                R.string.security_permission_take_picture_content, "TAKE_PHOTO", action);
    }

    /**
     * This is the only wrapper that returns the result: true means the action already ran
     * synchronously, and false means the dialog is showing or the context type was rejected.
     */
    public static <T> boolean checkConfirmedProjectSettingsPermissionAndExecute(T context, PermissionAction action) {
        return checkPermissionAndExecute(context, "KEY_HAS_CONFIRMED_PROJECT_SETTINGS",
                R.string.security_permission_project_settings_content, "AUTHORIZE_PROJECT_SETTING", action);
    }

    // 该方法方便打印日志时区分不同的事件
    private static <T> boolean checkPermissionAndExecute(T context, String key,
                                                         int msgId, String name, PermissionAction action) {
        // The listener orders the tracking around the action. For a fresh confirmation (skip
        // false), the AUTHORIZATION event is logged before the action runs. For an earlier
        // confirmation (skip true), the SECURITY event is logged after the action runs.
        return isPermissionChecked(context, key, msgId, new OnConfirmClickListener() {
            @Override
            public void onConfirm(boolean skip) {
                // 如果不是跳过确认，则是确认了授权
                if (!skip) { // 授权二阶段（普通业务操作不跳过确认的情况）
                    Tracker.getInstance().intercomTrack(
                            new TrackParams(context.getClass(), name, TrackEventType.AUTHORIZATION));
                }
                if (action != null) {
                    action.execute(skip);
                }
                // 授权成功
                if (skip) {
                    Tracker.getInstance().intercomTrack(
                            new TrackParams(context.getClass(), name, TrackEventType.SECURITY));
                }
            }

            @Override
            public void onClick(boolean isConfirm) {
                // This delegates to the interface's default, which is a no-op; cancels are
                // reported here and confirms are reported through onConfirm.
                OnConfirmClickListener.super.onClick(isConfirm);
                // 如果是取消
                if (!isConfirm) { // 授权一阶段（普通业务操作点击取消的情况）
                    Tracker.getInstance().intercomTrack(
                            new TrackParams(context.getClass(), name, TrackEventType.SECURITY,
                                    false, "DENY_AUTHORIZATION")
                    );
                }
            }
        });
    }

    /**
     * @param context 上下文，必须传 Activity 或 Fragment，是泛型，用户调用方法的时候，可以不进行强转
     */
    public static <T> boolean isPermissionChecked(T context, String key, int msgId, OnConfirmClickListener listener) {
        // The second handlePermissionCheck argument differs by type: an Activity uses its support
        // FragmentManager, and a Fragment uses its child FragmentManager. requireContext throws if
        // the fragment is not attached. For any other type the method only logs and returns false,
        // so neither the listener nor the action is called.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            return handlePermissionCheck(appCompatActivity, appCompatActivity.getSupportFragmentManager(), key, msgId, listener);
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            return handlePermissionCheck(fragment.requireContext(), fragment.getChildFragmentManager(), key, msgId, listener);
        } else {
            LogUtil.e(TAG, "isPermissionChecked Context must be AppCompatActivity or Fragment");
            return false;
        }
    }

    private static boolean handlePermissionCheck(Context context, FragmentManager fragmentManager, String key, int msgId, OnConfirmClickListener listener) {
        // Only the exact stored value "1" counts as already confirmed; any other value leads to
        // the dialog.
        boolean hasConfirmed = SettingBusiness.getInstance().readSettingItem(key).equals("1");
        if (hasConfirmed) {
            if (listener != null) {
                listener.onConfirm(true);
            }
            return true;
        }

        // On this path the method returns false before the user answers. The flag is written only
        // from the confirm callback, so cancelling or dismissing leaves the dialog to appear again
        // on the next check.
        LongTextNoticeDialogFragment.newInstance(context.getString(msgId))
                .setOnConfirmListener(() -> {
                    if (listener != null) {
                        // The flag is persisted before onConfirm runs, so any check made from
                        // inside the action already sees it and skips the dialog.
                        SettingBusiness.getInstance().setSettingItem(key, "1");
                        listener.onConfirm(false);
                    }
                })
                .setOnClickListener(isConfirm -> {
                    if (listener != null) {
                        listener.onClick(isConfirm);
                    }
                })
                .showDialog(fragmentManager);
        return false;
    }

    /**
     * In onConfirm, skip=true means confirmation was stored earlier and false means the user
     * confirmed just now. onClick reports which dialog button was pressed and does nothing by
     * default.
     */
    public interface OnConfirmClickListener {
        void onConfirm(boolean skip);

        default void onClick(boolean isConfirm) {

        }
    }

    /**
     * execute receives the same skip flag that onConfirm got, so an action can tell a first-time
     * confirmation from a remembered one.
     */
    public interface PermissionAction {
        void execute(boolean skip);
    }
}
