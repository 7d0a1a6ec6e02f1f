/*
 * Front object for device activation. One lazily created instance holds the app Context, the
 * chosen face recognition type, two stored listeners and a message-language flag. It hands most of
 * the work to ProductManage, ActiveCheckBusiness, HttpHelper, ApkVerifyUtil and ActiveLogUtil.
 * init must run first: while the Context is null, the three activation calls return without doing
 * anything and never call the callback. Before starting, each activation call writes the product
 * ID into the static ProfileConstant.PRODUCT_ID, so ProductManage sees the last caller's value.
 */
package com.rensanex.general.active;

import android.content.Context;

import com.rensanex.general.active.http.ActivateResultBean;
import com.rensanex.general.active.http.HttpHelper;
import com.rensanex.general.active.product.ProductManage;
import com.rensanex.general.active.product.ProfileConstant;
import com.rensanex.general.active.util.ActiveLogUtil;
import com.rensanex.general.active.util.ApkVerifyUtil;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ActiveBusiness {
    private Context mContext = null;
    // Stays CONTEMPT unless activeOutdoorStation is called; active and activeSDK leave it
    // unchanged.
    private FaceRecognitionType currentType = FaceRecognitionType.CONTEMPT;
    // This listener and the one below are only stored and returned here; this class never calls
    // them.
    private ISetTimeCallback setTimeCallback;
    private ICustomConfigReceiveListener customConfigReceiveListener;
    private boolean isEnglishResultCodeMessage = false;

    public static ActiveBusiness getInstance() {
        return SingletonHolder.INSTANCE;
    }
    // Stored without a null check, so passing null makes the activation methods return early
    // again.
    public void init(Context context) {
        mContext = context;
    }

    public ISetTimeCallback getSetTimeCallback() {
        return setTimeCallback;
    }

    public void setSetTimeCallback(ISetTimeCallback setTimeCallback) {
        this.setTimeCallback = setTimeCallback;
    }

    public ICustomConfigReceiveListener getCustomConfigReceiveListener() {
        return customConfigReceiveListener;
    }

    public void setCustomConfigReceiveListener(ICustomConfigReceiveListener customConfigReceiveListener) {
        this.customConfigReceiveListener = customConfigReceiveListener;
    }

    public void active(String deviceId,String mac,String productId,IActiveCallback callback) {
        if(mContext == null) {
            return;
        }
        // A global static, overwritten by every activation call.
        ProfileConstant.PRODUCT_ID = productId;
        ProductManage.goActive(deviceId,mac,callback);
    }
    public void activeSDK(String deviceId,String mac,String productId,IActiveCallback callback) {
        if(mContext == null) {
            return;
        }
        ProfileConstant.PRODUCT_ID = productId;
        ProductManage.goActiveSDK(deviceId,mac,callback);
    }

    public void activeOutdoorStation(FaceRecognitionType type, String deviceId,String mac,String productId,IActiveCallback callback) {
        if(mContext == null) {
            return;
        }
        ProfileConstant.PRODUCT_ID = productId;
        // Set before goActive so that the type is already in place when activation starts; apart
        // from this, the method behaves like active.
        currentType = type;
        ProductManage.goActive(deviceId,mac,callback);
    }


    public FaceRecognitionType getCurrentType() {
        return currentType;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAuthorizationResult(String path) {
        String sss = ProductManage.getAuthorizationResult(path);
        return sss;
    }


    public String getProfileRootPath() {
        return ProductManage.getProfileRootPath();
    }

    public void setProfileRootPath(String path){
        ProductManage.setProfileRootPath(path);
    }

    // Static, so it works before init and without fetching the instance.
    public static void setCustomDeviceConfigPath(String path) {
        ProductManage.setCustomDeviceConfigPath(path);
    }

    public static String getCustomDeviceConfigPath() {
        return ProductManage.getCustomDeviceConfigPath();
    }

    // The flag is passed straight to ProductManage.setIsTestServer, and isTestServer reads it back
    // from there.
    public void setTestServer(boolean success) {
        ProductManage.setIsTestServer(success);
    }

    public void setDevelopServerUrl(String url){
        HttpHelper.setDevelopServerUrl(url);
    }

    public boolean isTestServer() {
        return ProductManage.isIsTestServer();
    }



    /**
     * 验证激活文件
     * @param filePath 激活文件路径
     * @return 结果
     */
    public boolean verifyActiveFile(String filePath,String aesKey) {
        return ApkVerifyUtil.verifyActiveFile(filePath,aesKey);
    }

    public void enableDebugLog(boolean enable){
        ActiveLogUtil.enableDebugLog(enable);
    }

    public enum  FaceRecognitionType {
        DEEP_CAM,
        CONTEMPT,
        SENSE_TIME;
    }

    // The holder class is initialized only when getInstance first touches it, and class
    // initialization runs once even when several threads call at the same time.
    private static class SingletonHolder {
        private static final ActiveBusiness INSTANCE = new ActiveBusiness();
    }


    // ==================================check激活============================================
    public void checkActiveAuth(IAuthInitCallBack listener) {
        ActiveCheckBusiness.getInstance().checkActiveAuth(listener);
    }

    /**
     * 透传激活文件
     *
     * @param activateResultBean 激活文件bean
     * @return true 保存成功
     */
    public boolean saveActiveFileResult(ActivateResultBean activateResultBean) {
        return ActiveCheckBusiness.getInstance().saveActiveFileResult(activateResultBean);
    }

    /**
     * 设置当前混合硬件地址格式
     *
     * @param macType macType
     */
    public void setCurrentMacType(ActiveCheckBusiness.MacType macType) {
        ActiveCheckBusiness.getInstance().setCurrentMacType(macType);
    }

    /**
     * 设置激活时使用的自定义公钥
     *
     * @param customPublicKey 自定义公钥
     */
    public void setCustomPublicKey(String customPublicKey) {
        ProductManage.setCustomPublicKey(customPublicKey);
    }

    /**
     * 设置检测的间隔
     *
     * @param minutes 间隔
     */
    public void setCheckInterval(long minutes) {
        ActiveCheckBusiness.getInstance().setCheckInterval(minutes);
    }

    // 是否使用英文结果码信息
    public void setInternationalMessage(boolean isEnglishResultCodeMessage) {
        // Only stored here and returned by isInternationalMessage; no other method in this class
        // reads it.
        this.isEnglishResultCodeMessage = isEnglishResultCodeMessage;
    }

    public boolean isInternationalMessage() {
        return isEnglishResultCodeMessage;
    }
}
