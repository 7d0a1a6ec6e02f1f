/*
 * Stores and checks the engineering and user passwords, which are kept encrypted in settings under
 * the keys psw_engineering_security and psw_user_security. It records each outcome as a SECURITY
 * event through the Tracker. Passwords are always encrypted before they are stored or compared, so
 * the plain input is never written to settings. The check methods differ only in what they log:
 * both success and failure, only success, or nothing. checkUserPwdHasSet sends the user to the
 * first-time setup screen while no user password is stored.
 */
package com.rensanex.t.is10.security;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.base.logger.LogUtil;
import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.model.EventModule;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.bs_log_tracker.model.TrackModule;
import com.rensanex.bs_log_tracker.model.TrackUser;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.security.activity.FirstSetPasswordActivity;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.security.util.PwdEncryptUtils;

public class PasswordSettingChecker {

    private PasswordSettingChecker(){
    }

    /**
     * 保存密码
     * @param params 参数
     */
    public static void savePwd(PasswordParams params) {
        // The password is encrypted before the key is examined, so an unknown key still pays for
        // encryption but then stores and tracks nothing.
        String encryptPwd=PwdEncryptUtils.encrypt(params.getPassword());
        switch (params.getPwdKey()){
            case "psw_engineering_security":
                SettingBusiness.getInstance().setSettingItem("psw_engineering_security",encryptPwd);
                track(params.getClazz(),"SET_PROJECT_PASSWORD",TrackUser.ENGINEER);
                break;
            case "psw_user_security":
                SettingBusiness.getInstance().setSettingItem("psw_user_security",encryptPwd);
                // Changing an existing user password is attributed to the engineer, while setting
                // it for the first time is attributed to the user.
                if(params.isChange()){
                    track(params.getClazz(),"MODIFY_USER_PASSWORD",TrackUser.ENGINEER);
                }else{
                    track(params.getClazz(),"SET_USER_PASSWORD",TrackUser.USER);
                }
                break;
        }
    }
    /**
     * 检查密码是否正确
     * @param params 参数
     * @return 返回检查的结果
     */
    public static boolean checkPwdRight(PasswordParams params){
        String encryptPwd=PwdEncryptUtils.encrypt(params.getPassword());

        // 检查输入密码是否与已保存的一致
        boolean isTrue = checkPassword(params.getPwdKey(), encryptPwd);

        // Only the two known keys produce a tracked event. Any other key is still checked against
        // settings but leaves no log.
        switch (params.getPwdKey()) {
            case "psw_engineering_security":
                handleEngineeringPasswordTrack(params, isTrue);
                break;
            case "psw_user_security":
                handleUserPasswordTrack(params, isTrue);
                break;
            default:
                break;
        }

        return isTrue;
    }

    /**
     * 检查密码是否正确，仅在正确时记录日志
     * @param params 参数
     * @return 返回检查的结果
     */
    public static boolean checkPwdOnlyRight(PasswordParams params){
        String encryptPwd = PwdEncryptUtils.encrypt(params.getPassword());
        // A wrong password returns false with no event recorded, unlike checkPwdRight, which also
        // logs the failure.
        if (!checkPassword(params.getPwdKey(), encryptPwd)) {
            return false;
        }
        // The string literal is put first in each comparison, so a null key simply matches neither
        // branch.
        if ("psw_user_security".equals(params.getPwdKey())) {
            handleUserPasswordTrack(params, true);
        } else if ("psw_engineering_security".equals(params.getPwdKey())) {
            handleEngineeringPasswordTrack(params, true);
        }
        return true;
    }

    /**
     * 检查密码是否正确 无日志记录
     * @param params 参数
     * @return 返回检查的结果
     */
    public static boolean checkPwdRightNoLog(PasswordParams params){
        String encryptPwd = PwdEncryptUtils.encrypt(params.getPassword());
        // Same comparison as the other checks, with no Tracker event at all.
        return checkPassword(params.getPwdKey(), encryptPwd);
    }

    /**
     * 检查加密后的密码是否与已保存的一致
     */
    private static boolean checkPassword(String pwdKey, String encryptPwd) {
        // Compares the stored value with a fresh encryption of the input, so a match depends on
        // encrypt giving the same output for the same password as when it was saved.
        return SettingBusiness.getInstance().readSettingItem(pwdKey).equals(encryptPwd);
    }

    /**
     * 处理用户密码检查后的跟踪逻辑
     */
    private static void handleUserPasswordTrack(PasswordParams params, boolean isTrue) {
        // When the params mark a password change, the check is attributed to the engineer;
        // otherwise it is attributed to the user.
        TrackUser trackUser = params.isChange() ? TrackUser.ENGINEER : TrackUser.USER;
        // A successful check sends an empty failure reason, and a mismatch sends "PASSWORD_ERROR".
        String failReason = isTrue ? "" : "PASSWORD_ERROR";
        String customDesc = params.getCustomDesc();
        // A non-empty custom description replaces the default "INPUT_USER_PASSWORD" label.
        passwordTrack(
                params.getClazz(),
                TextUtils.isEmpty(customDesc) ? "INPUT_USER_PASSWORD" : customDesc,
                trackUser,
                isTrue,
                failReason);
    }

    /**
     * 处理项目密码检查后的跟踪逻辑
     */
    private static void handleEngineeringPasswordTrack(PasswordParams params, boolean isTrue) {
        String failReason = isTrue ? "" : "PASSWORD_ERROR";
        String customDesc = params.getCustomDesc();
        // Engineering checks are always attributed to the engineer, and a custom description
        // replaces "INPUT_PROJECT_PASSWORD".
        passwordTrack(
                params.getClazz(),
                TextUtils.isEmpty(customDesc) ? "INPUT_PROJECT_PASSWORD" : customDesc,
                TrackUser.ENGINEER,
                isTrue,
                failReason);
    }

    /**
     * 检查用户是否设置密码，未设置则跳转到设置界面
     *
     * @param activity 当前Activity实例，用于启动设置密码Activity
     */
    public static void checkUserPwdHasSet(Activity activity) {
        final String logTag = "onStart";

        // Only the user password is checked here; a missing engineering password never triggers
        // the setup screen.
        boolean hasSet = PasswordSettingChecker.checkPwdHasSet("psw_user_security");
        LogUtil.d(logTag, "checkUserPwdHasSet: pwdHasSet=" + hasSet);

        if (!hasSet) {
            LogUtil.i(logTag, "User password not set, starting FirstSetPasswordActivity");

            // 使用非反射的方式启动Activity
            Intent intent = new Intent(activity,FirstSetPasswordActivity.class);
            // The SOURCE extra tells the setup screen which setting key it is creating a password
            // for.
            intent.putExtra("SOURCE", "psw_user_security");
            activity.startActivity(intent);
        } else {
            LogUtil.d(logTag, "User password already set");
        }
    }


    /**
     * 密码是否设置
     * @param key 密码key
     * @return 返回密码是否设置的结果
     */
    public static boolean checkPwdHasSet(String key) {
        // A non-empty stored value counts as set, so a saved empty string counts as not set.
        return !SettingBusiness.getInstance().readSettingItem(key).isEmpty();
    }

    private static void track(Class<?> clazz, String desc, TrackUser  trackUser) {
        // Setting events are always recorded as successful with empty reason and detail, and the
        // caller's class simple name is passed as the origin.
        EventModule eventParams=new EventModule(
                TrackEventType.SECURITY,
                desc,
                trackUser,
                clazz.getSimpleName(),
                TrackModule.SETTINGS,
                true,"","");
        Tracker.getInstance().track(eventParams);
    }

    private static void passwordTrack(Class<?> clazz, String desc, TrackUser  trackUser,boolean actResult,String failReason) {
        // Unlike track, this version records the actual check result and failure reason it was
        // given.
        EventModule eventParams=new EventModule(
                TrackEventType.SECURITY,
                desc,
                trackUser,
                clazz.getSimpleName(),
                TrackModule.SETTINGS,
                actResult,failReason,"");
        Tracker.getInstance().track(eventParams);
    }
}
