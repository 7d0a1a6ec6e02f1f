/*
 * Activates the device against a remote service, then installs the face-algorithm license files
 * and a custom device configuration file that the reply points to. goActive and goActiveSDK work
 * out a MAC, build a device-info JSON and send it with an activation code through HttpHelper. Each
 * part of the reply is passed to the IActiveCallback held in a static field. Profile replies are
 * sent, by algorithm type, to one of three handlers that download files into the profile root and
 * count finished downloads in a shared static counter before reporting success or failure.
 * Download targets must stay inside their configured directories, and the custom config file is
 * reported as received only when its MD5 matches the value the server sent.
 */
package com.rensanex.general.active.product;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.active.ActiveBusiness;
import com.rensanex.general.active.ActiveCheckBusiness;
import com.rensanex.general.active.IActiveCallback;
import com.rensanex.general.active.http.ActivateResultBean;
import com.rensanex.general.active.http.ActivationPeriodBean;
import com.rensanex.general.active.http.DeviceConfigBean;
import com.rensanex.general.active.http.DownloadListener;
import com.rensanex.general.active.http.FaceAuthorizeBean;
import com.rensanex.general.active.http.HttpHelper;
import com.rensanex.general.active.http.IActiveRequestCallBack;
import com.rensanex.general.active.http.ICustomConfigDownloadListener;
import com.rensanex.general.active.http.ProfileBean;
import com.rensanex.general.active.http.Response;
import com.rensanex.general.active.http.SignUpResultBean;
import com.rensanex.general.active.http.SpeechRecogniBean;
import com.rensanex.general.active.util.ApkVerifyUtil;
import com.rensanex.general.active.util.WifiMacUtils;
import com.rensanex.logger.utils.FileUtil;
import com.utils.RSANetUtils;
import com.utils.RSAUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method is static, so the paths, server flag, public key and callback set here
 * are shared by every activation run in the process, and no instance is ever needed.
 */
public class ProductManage {

    //已下载文件数量
    private static int downloadFinishCount;
    //DDP 授权证书文件名称
    private static final String AUTHORIZATION_SCRIPT_DM = "license.Key";
    //产线序列号系统属性名
    public  static final String SYSTEM_SERIAL_NUMBER = "persist.serialNumber";

    private static final String TAG = "ProductManage";
    /**
     * Passed as the isTest argument of each activation request, so setIsTestServer must be called
     * before goActive or goActiveSDK to affect that request.
     */
    private static boolean isTestServer=false;

    /**
     * 请求激活接口
     *
     * @param activeCode   激活码
     * @param deviceInfo   设备信息
     * @param mac          设备 MAC
     * @param isTest       是否使用测试服务器
     * @param callBack     请求回调
     */
    public static void active(String activeCode, String deviceInfo, String mac, boolean isTest, IActiveRequestCallBack callBack) {
        // Adds the fixed ProfileConstant.PRODUCT_ID to the caller's arguments; the outcome arrives
        // only through the methods of callBack.
        HttpHelper.active(activeCode, deviceInfo, mac, isTest, ProfileConstant.PRODUCT_ID, callBack);
    }

    /**
     * 授权文件下载方法实现接口
     *
     * @param url              授权地址
     * @param isTest           是否使用测试服务器
     * @param profileId        授权文件id
     * @param fileName         授权文件名称
     * @param downloadListener 文件下载回调
     */
    public static void download(String url,boolean isTest, int profileId, String fileName, DownloadListener downloadListener) {
        // Refuses names that would resolve outside the profile root, such as "../x", before any
        // network work; the listener gets onFail naming the file, and HttpHelper is never called.
        if (!isInsideDirectory(ProfileConstant.CONFIG_FILE_PATH, fileName)) {
            Log.w(TAG, "download: invalid file name --> " + fileName);
            if (downloadListener != null) {
                downloadListener.onFail("invalid file name: " + fileName);
            }
            return;
        }
        HttpHelper.downloadProfileFile(url, profileId, ProfileConstant.CONFIG_FILE_PATH, fileName, downloadListener);
    }

    /**
     * 配置文件下载方法
     *
     * @param url                           配置文件地址
     * @param fileName                      配置文件名称
     * @param iCustomConfigDownloadListener 文件下载回调
     */
    public static void download(String url, String fileName, ICustomConfigDownloadListener iCustomConfigDownloadListener) {
        // Same guard as the profile download, but checked against the custom device config
        // directory, so a path changed through setCustomDeviceConfigPath is honoured here.
        if (!isInsideDirectory(ProfileConstant.CUSTOM_DEVICE_CONFIG_FILE_PATH, fileName)) {
            Log.w(TAG, "download: invalid file name --> " + fileName);
            if (iCustomConfigDownloadListener != null) {
                iCustomConfigDownloadListener.onFail("invalid file name: " + fileName);
            }
            return;
        }
        HttpHelper.downloadFile(url, ProfileConstant.CUSTOM_DEVICE_CONFIG_FILE_PATH, fileName, iCustomConfigDownloadListener);
    }

    /**
     * 判断文件名解析后是否仍位于指定目录内
     */
    private static boolean isInsideDirectory(String baseDir, String fileName) {
        // An empty or null name passes this check and reaches the downloader unchanged.
        if (TextUtils.isEmpty(fileName)) {
            return true;
        }
        try {
            // Both paths are made canonical, which resolves "." and ".." segments and symbolic
            // links, so the comparison uses real locations; an empty base directory falls back to
            // the working directory ".".
            File base = new File(TextUtils.isEmpty(baseDir) ? "." : baseDir).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator stops sibling directories from passing: with base "/data/p",
            // the target "/data/p2/a" does not start with "/data/p/" and is refused, while
            // "/data/p/a" is accepted. The base itself is refused too, so a name of "." fails.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getPath().startsWith(prefix);
        } catch (IOException e) {
            Log.w(TAG, "isInsideDirectory: fail " + e);
            return false;
        }
    }

    /**
     * 获取不同 kind 的文件保存目录
     *
     * @param profileId 授权文件id
     * @return 授权文件保存目录
     */
    public static String getProfilePath(int profileId) {
        // Plain concatenation with no separator added: a root of "/data/p/" and id 8 gives
        // "/data/p/8", but a root without the trailing slash would give "/data/p8".
        return ProfileConstant.CONFIG_FILE_PATH + profileId;
    }

    public static String getProfileRootPath() {
        return ProfileConstant.CONFIG_FILE_PATH;
    }

    public static void setProfileRootPath(String path) {
        // Changes the directory used by the profile download guard and by getProfilePath, and also
        // the directory that goActive and goActiveSDK delete before activating.
        ProfileConstant.CONFIG_FILE_PATH = path;
    }

    public static void setCustomDeviceConfigPath(String path) {
        // Changes the directory the custom config file is written into and validated against.
        ProfileConstant.CUSTOM_DEVICE_CONFIG_FILE_PATH = path;
    }

    public static String getCustomDeviceConfigPath() {
        return ProfileConstant.CUSTOM_DEVICE_CONFIG_FILE_PATH;
    }

    public static void setIsTestServer(boolean isTestServer){
        ProductManage.isTestServer = isTestServer;
    }

    public static boolean isIsTestServer() {
        return isTestServer;
    }

    /**
     * 公钥
     */
    private static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH2M9pjff6dHAnbkTBOka0h9la\n" + "4gJHbtc4SD8HP4srhiWt6gXGnGukEhoV+zwCppgL6rAPE7bld0/92psNTW3EYQTf\n" + "KRt+JjIE/VWfuhIxSBDWyFYKf0h99FavY0sUuKP+FEIko34FbI9StaahNbDvVlhK\n" + "viIE0lEYQV8oTjugkQIDAQAB";

    /**
     * The new key takes effect on the next getAuthorizationResult call, because that method
     * reparses rsaPublicKey from this string every time.
     */
    public static void setCustomPublicKey(String key) {
        publicKey = key;
    }

    /**
     * Overwritten by getAuthorizationResult on every call before it is used, so it never carries a
     * key across calls.
     */
    private static RSAPublicKey rsaPublicKey;


    /**
     * 认证主体
     *
     * @param activeCallback 激活结果回调
     */
    public static void goActive(String mac,String activeCode,IActiveCallback activeCallback) {
        //激活前删除旧的配置文件
        FileUtil.delete(ProductManage.getProfileRootPath());
        // The callback sits in a shared static field, so a later goActive or goActiveSDK call
        // replaces it, and replies still arriving for the earlier request go to the newer
        // callback. The profile root has already been deleted at this point, even if MAC
        // resolution below fails.
        ProductManage.activeCallback=activeCallback;
        // A MAC supplied by the caller is used exactly as given; only an empty one triggers the
        // lookup and the validation below.
        if(TextUtils.isEmpty(mac)){
            // Uppercasing comes before the checks so the uppercase prefixes and the all-F value
            // match whatever case WifiMacUtils returns.
            mac=WifiMacUtils.getMac(ActiveCheckBusiness.getInstance().getCurrentMacType()).toUpperCase();
            Log.d(TAG,"mac empty , auto cat device mac --> "+mac);
            // A value is rejected when it is empty, starts with either listed prefix or equals the
            // all-F address; a rejected value falls back to the persist.mac system property.
            if(TextUtils.isEmpty(mac)||mac.startsWith("00:0E:10:")||mac.startsWith("00:23:")||mac.equals("FF:FF:FF:FF:FF:FF")) {
                mac = readDeviceConfig("persist.mac", "").toUpperCase();
                Log.d(TAG,"mac empty , read device config mac --> "+mac);
                // If the property value fails the same tests, MAC_ERROR is reported and no request
                // is sent.
                if (TextUtils.isEmpty(mac)||mac.startsWith("00:0E:10:")||mac.startsWith("00:23:")||mac.equals("FF:FF:FF:FF:FF:FF")) {
                    Log.w(TAG, "mac error ... deviceMac --> " + mac);
                    if (activeCallback != null) {
                        activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.MAC_ERROR, "get mac " + mac + " , mac error!");
                    }
                    return;
                }
            }
        }
        //请求激活接口
        active(activeCode, getDeviceInfo(mac), mac, isTestServer,new IActiveRequestCallBack(){

            @Override
            public void onResponse(Response response) {
                Log.i(TAG, "active ..." + response);
                // Only failures are reported here. A successful overall response produces no
                // callback from this method, and the results of each step arrive through the
                // methods below.
                if (!response.isSuccess()) {
                    int statusCode = response.getStatusCode();
                    String responseBody = response.getResponseBody();
                    Log.i(TAG, "请求失败 ...");
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onRequestFail(response);
                    }
                }
            }

            @Override
            public void onIotResponse(Response response) {
                // A null response is dropped silently, so in that case the callback receives no
                // registration result at all.
                if(response==null){
                    return;
                }
                String msg = "设备中心注册："+ response.getMessage();
                Log.i(TAG,msg+"");
                // On success the body is parsed into a SignUpResultBean; on failure the callback
                // receives null, so receivers must treat null as a failed registration.
                if(response.isSuccess()){
                    SignUpResultBean signUpResultBean = new Gson().fromJson(response.getResponseBody(), SignUpResultBean.class);
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onIotRegisterResult(signUpResultBean);
                    }
                }else{
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onIotRegisterResult(null);
                    }
                }
            }

            @Override
            public void onActiveResponse(Response response) {
                if(response==null){
                    return;
                }
                String msg = "设备授权："+ response.getMessage();
                Log.i(TAG,msg+"");
                // Same pattern as registration: a parsed ActivateResultBean on success, null
                // otherwise.
                if(response.isSuccess()){
                    ActivateResultBean activateResultBean = new Gson().fromJson(response.getResponseBody(), ActivateResultBean.class);
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onIotActiveResult(activateResultBean);
                    }
                }else{
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onIotActiveResult(null);
                    }
                }
            }

            @Override
            public void onCloudResponse(Response response) {
                if(response==null){
                    return;
                }
                String msg = "云对讲开通："+ response.getMessage();
                Log.i(TAG,msg+"");
                // Success passes the prefixed log message and failure an empty string, so an empty
                // string is how a receiver tells the two apart.
                if(response.isSuccess()){
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onCloudTalkActiveResult(msg);
                    }
                }else{
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onCloudTalkActiveResult("");
                    }
                }
            }


            @Override
            public void onProfileResponse(Response response, ActiveBusiness.FaceRecognitionType type) {
                // The download-start notice goes out before any check, so it also comes before
                // every error result below.
                if(ProductManage.activeCallback!=null)
                {
                    ProductManage.activeCallback.onFaceActiveDownloadStart();
                }
                // Checks run in a fixed order, and each ends the flow with its own code: a null
                // response gives ACTIVE_CODE_ERROR, a null body ACTIVE_FILE_ERROR, an unsuccessful
                // response ACTIVE_SERVER_ERROR, and a type that differs from ActiveBusiness's
                // current type ACTIVE_TYPE_NOT_EQUAL_ERROR.
                if (response == null) {
                    String msg = "人脸授权开通：" + "null" + " 人脸算法类型:" + type;
                    Log.i(TAG,msg+"");
                    // Clears the shared download counter so a count left by an earlier batch does
                    // not carry into the next attempt.
                    downloadFinishCount=0;
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_CODE_ERROR,"active code error!");
                    }
                    return;
                }
                if (response.getResponseBody() == null) {
                    String msg = "人脸授权开通：" + "null" + " 人脸算法类型:" + type;
                    Log.i(TAG,msg+"");
                    downloadFinishCount=0;
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_FILE_ERROR,"active fail!"+response.getMessage());
                    }
                    return;
                }
                String msg = "人脸授权开通：" + response.getMessage() + " 人脸算法类型:" + type;
                Log.i(TAG,msg+"");

                Log.i(TAG,"授权信息："+response.getResponseBody().toString());
                Log.i(TAG,"授权信息："+response.isSuccess());

                if (response.isSuccess()) {
                    //判断授权结果中的 type 与当前配置的算法类型是否一致
                    if (type!=ActiveBusiness.getInstance().getCurrentType()) {
                        Log.i(TAG,"人脸算法类型不匹配");
                        if(ProductManage.activeCallback!=null)
                        {
                            ProductManage.activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_TYPE_NOT_EQUAL_ERROR,"Face algorithm type not match!");
                        }
                        return;
                    }
                    // Each handler starts its own downloads and reports the final result later; a
                    // type outside these three cases reports nothing, and the callback then gets
                    // no face result.
                    switch (type) {
                        case DEEP_CAM:
                            msg = "授权文件结果："+response.getMessage();
                            Log.i(TAG,"授权类型：DM"+msg);
                            // isTestServer here is the static flag as it stands when the reply
                            // arrives, not the value captured when the request was sent.
                            profileDealToDM(response,isTestServer);
                            break;
                        case SENSE_TIME:
                            msg = "授权文件结果："+response.getMessage();
                            Log.i(TAG,"授权类型：ST"+msg);
                            profileDealToST(response,isTestServer);
                            break;
                        case CONTEMPT:
                            msg = "授权文件结果："+response.getMessage();
                            Log.i(TAG,"授权类型：KS "+msg);
                            profileDealToKS(response,isTestServer);
                            break;
                        default:
                            break;
                    }
                }else{
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_SERVER_ERROR,"active server error!");
                    }
                }
            }

            @Override
            public void onDeviceConfigResponse(Response response, List<DeviceConfigBean.ResultBean> resultBeans) {
                try {
                    // Nothing is forwarded when either argument is null; otherwise the whole list
                    // reaches the callback before any item is processed.
                    if (response == null || resultBeans == null) {
                        Log.i(TAG, "onDeviceConfigResponse null");
                        return;
                    }
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onDeviceConfigResult(resultBeans);
                    }
                    for (DeviceConfigBean.ResultBean resultBean : resultBeans) {
                        Log.d(TAG,"onDeviceConfigResult : "+resultBean);
                        //configId 为 2 的配置项为自定义设备配置文件
                        if (resultBean.getConfigId() == 2) {
                            // The data field holds a JSON string that is parsed a second time into
                            // a DataBean, which carries the URL, the file name and the expected
                            // MD5.
                            String data = resultBean.getData();
                            Gson gson = new Gson();
                            DeviceConfigBean.ResultBean.DataBean dataBeans = gson.fromJson(data, DeviceConfigBean.ResultBean.DataBean.class);
                            customDeviceConfigDeal(dataBeans);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            /**
             * 请求获取语音识别
             *
             * @param response   请求成功回调 {Response}
             * @param speechRecogniBean 语音识别参数
             */
            @Override
            public void onSpeechRecogniResponse(Response response, SpeechRecogniBean speechRecogniBean) {
                // Only a null response stops here; a null speechRecogniBean with a non-null
                // response is still forwarded.
                if (response == null) {
                    Log.i(TAG, "onSpeechRecogniResponse null");
                    return;
                }
                if(ProductManage.activeCallback!=null)
                {
                    ProductManage.activeCallback.onSpeechRecogniResult(response,speechRecogniBean);
                }
            }
        });
    }

    /**
     * Same flow as goActive with three differences: the request carries only the MAC as device
     * info, onFaceActiveDownloadStart is never sent, and device config replies are only forwarded,
     * with no custom config download and no exception catching.
     */
    public static void goActiveSDK(String mac,String activeCode,IActiveCallback activeCallback) {
        //激活前删除旧的配置文件
        FileUtil.delete(ProductManage.getProfileRootPath());
        ProductManage.activeCallback=activeCallback;
        if(TextUtils.isEmpty(mac)){
            mac=WifiMacUtils.getMac(ActiveCheckBusiness.getInstance().getCurrentMacType()).toUpperCase();
            Log.d(TAG,"mac empty , auto cat device mac --> "+mac);
            if(TextUtils.isEmpty(mac)||mac.startsWith("00:0E:10:")||mac.startsWith("00:23:")||mac.equals("FF:FF:FF:FF:FF:FF")) {
                mac = readDeviceConfig("persist.mac", "").toUpperCase();
                Log.d(TAG,"mac empty , read device config mac --> "+mac);
                if (TextUtils.isEmpty(mac)||mac.startsWith("00:0E:10:")||mac.startsWith("00:23:")||mac.equals("FF:FF:FF:FF:FF:FF")) {
                    Log.w(TAG, "mac error ... deviceMac --> " + mac);
                    if (activeCallback != null) {
                        activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.MAC_ERROR, "get mac " + mac + " , mac error!");
                    }
                    return;
                }
            }
        }
        //请求激活接口
        active(activeCode, getDeviceInfoSDK(mac), mac, isTestServer,new IActiveRequestCallBack(){

            @Override
            public void onResponse(Response response) {
                Log.i(TAG, "active ..." + response);
                if (!response.isSuccess()) {
                    int statusCode = response.getStatusCode();
                    String responseBody = response.getResponseBody();
                    Log.i(TAG, "请求失败 ...");
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onRequestFail(response);
                    }
                }
            }

            @Override
            public void onIotResponse(Response response) {
                if(response==null){
                    return;
                }
                String msg = "设备中心注册："+ response.getMessage();
                Log.i(TAG,msg+"");
                if(response.isSuccess()){
                    SignUpResultBean signUpResultBean = new Gson().fromJson(response.getResponseBody(), SignUpResultBean.class);
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onIotRegisterResult(signUpResultBean);
                    }
                }else{
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onIotRegisterResult(null);
                    }
                }
            }

            @Override
            public void onActiveResponse(Response response) {
                if(response==null){
                    return;
                }
                String msg = "设备授权："+ response.getMessage();
                Log.i(TAG,msg+"");
                if(response.isSuccess()){
                    ActivateResultBean activateResultBean = new Gson().fromJson(response.getResponseBody(), ActivateResultBean.class);
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onIotActiveResult(activateResultBean);
                    }
                }else{
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onIotActiveResult(null);
                    }
                }
            }

            @Override
            public void onCloudResponse(Response response) {
                if(response==null){
                    return;
                }
                String msg = "云对讲开通："+ response.getMessage();
                Log.i(TAG,msg+"");
                if(response.isSuccess()){
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onCloudTalkActiveResult(msg);
                    }
                }else{
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onCloudTalkActiveResult("");
                    }
                }
            }


            @Override
            public void onProfileResponse(Response response, ActiveBusiness.FaceRecognitionType type) {
                // Unlike goActive, no download-start notice comes before these checks; the order
                // and result codes are otherwise the same.
                if (response == null) {
                    String msg = "人脸授权开通：" + "null" + " 人脸算法类型:" + type;
                    Log.i(TAG,msg+"");
                    downloadFinishCount=0;
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_CODE_ERROR,"active code error!");
                    }
                    return;
                }
                if (response.getResponseBody() == null) {
                    String msg = "人脸授权开通：" + "null" + " 人脸算法类型:" + type;
                    Log.i(TAG,msg+"");
                    downloadFinishCount=0;
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_FILE_ERROR,"active fail!"+response.getMessage());
                    }
                    return;
                }
                String msg = "人脸授权开通：" + response.getMessage() + " 人脸算法类型:" + type;
                Log.i(TAG,msg+"");

                Log.i(TAG,"授权信息："+response.getResponseBody().toString());
                Log.i(TAG,"授权信息："+response.isSuccess());

                if (response.isSuccess()) {
                    //判断授权结果中的 type 与当前配置的算法类型是否一致
                    if (type!=ActiveBusiness.getInstance().getCurrentType()) {
                        Log.i(TAG,"人脸算法类型不匹配");
                        if(ProductManage.activeCallback!=null)
                        {
                            ProductManage.activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_TYPE_NOT_EQUAL_ERROR,"Face algorithm type not match!");
                        }
                        return;
                    }
                    switch (type) {
                        case DEEP_CAM:
                            msg = "授权文件结果："+response.getMessage();
                            Log.i(TAG,"授权类型：DM"+msg);
                            profileDealToDM(response,isTestServer);
                            break;
                        case SENSE_TIME:
                            msg = "授权文件结果："+response.getMessage();
                            Log.i(TAG,"授权类型：ST"+msg);
                            profileDealToST(response,isTestServer);
                            break;
                        case CONTEMPT:
                            msg = "授权文件结果："+response.getMessage();
                            Log.i(TAG,"授权类型：KS "+msg);
                            profileDealToKS(response,isTestServer);
                            break;
                        default:
                            break;
                    }
                }else{
                    if(ProductManage.activeCallback!=null)
                    {
                        ProductManage.activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_SERVER_ERROR,"active server error!");
                    }
                }
            }

            @Override
            public void onDeviceConfigResponse(Response response, List<DeviceConfigBean.ResultBean> resultBeans) {
                // Device configs are passed on as received; configId 2 entries do not start a
                // download on this path.
                if (response == null || resultBeans == null) {
                    Log.i(TAG, "onDeviceConfigResponse null");
                    return;
                }
                if(ProductManage.activeCallback!=null)
                {
                    ProductManage.activeCallback.onDeviceConfigResult(resultBeans);
                }
            }

            /**
             * 请求获取语音识别
             *
             * @param response   请求成功回调 {Response}
             * @param speechRecogniBean 语音识别参数
             */
            @Override
            public void onSpeechRecogniResponse(Response response, SpeechRecogniBean speechRecogniBean) {
                if (response == null) {
                    Log.i(TAG, "onSpeechRecogniResponse null");
                    return;
                }
                if(ProductManage.activeCallback!=null)
                {
                    ProductManage.activeCallback.onSpeechRecogniResult(response,speechRecogniBean);
                }
            }
        });
    }

    /**
     * Written only by goActive and goActiveSDK; every handler and download listener reads it at
     * the moment it reports, and each report first checks it for null.
     */
    private static IActiveCallback activeCallback;

    /**
     * 获取授权密文的解密结果
     *
     * @param encryptionString 授权密文
     * @return 解密结果
     */
    public static String getAuthorizationResult(String encryptionString) {

        // The key is reparsed from publicKey on every call, so setCustomPublicKey applies at once;
        // parsing happens even when the input turns out to be empty.
        rsaPublicKey = RSAUtils.loadPublicKey(publicKey);
        // Every failure path returns an empty string, so the result is never null: an unloadable
        // key, empty ciphertext and a null decrypt result all give "".
        if (rsaPublicKey == null) {
            return "";
        }
        if (TextUtils.isEmpty(encryptionString)) {
            return "";
        }
        // Decryption uses the public key, so the ciphertext must have been produced with the
        // matching RSA private key.
        String decrypt = RSANetUtils.publicDecrypt(encryptionString, rsaPublicKey);
        if (decrypt == null) {
            return "";
        }
        return decrypt;
    }

    /**
     * deep cam 算法文件处理
     *
     * @param response 请求授权返回
     */
    private static void profileDealToDM(Response response,boolean isTestServer) {
        // The body is read as a single object holding a download URL, whereas the other two
        // handlers read a list.
        FaceAuthorizeBean.ResultBean licenseKey = new Gson().fromJson(response.getResponseBody(), FaceAuthorizeBean.ResultBean.class);
        // Gson returns null for an empty body, and that case is reported as
        // ACTIVE_FILE_DOWNLOAD_FAILED without any download.
        if (licenseKey == null) {
            if (activeCallback != null) {
                activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_FILE_DOWNLOAD_FAILED, "active file is null!");
            }
            return;
        }
        downloadFinishCount=0;
        // One file, with the fixed profile id 8 and the fixed name license.Key, goes into the
        // profile root. The counter is increased but never compared, because a single finished
        // download already completes the batch.
        ProductManage.download(licenseKey.getUrl(),isTestServer, 8, AUTHORIZATION_SCRIPT_DM, new DownloadListener() {
            @Override
            public void onStartDownload() {
                Log.d(TAG, "start download file-->" + AUTHORIZATION_SCRIPT_DM);
            }

            @Override
            public void onProgress(int currentProgress) {
                Log.d(TAG, "download file process -->" + currentProgress);
            }

            @Override
            public void onFinishDownload() {
                downloadFinishCount++;
                Log.d(TAG, "file download success-->"+AUTHORIZATION_SCRIPT_DM+"  ");
                Log.d(TAG, "all file download finish!");
                profileDownloadFinishDeal();
            }

            @Override
            public void onFail(String errorInfo) {
                // A failure reports ACTIVE_FILE_DOWNLOAD_FAILED at once; the download is not
                // retried.
                downloadFinishCount++;
                Log.d(TAG, "file download fail-->"+AUTHORIZATION_SCRIPT_DM+"  ");
                Log.d(TAG, "all file download finish!");
                if (activeCallback != null) {
                    activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_FILE_DOWNLOAD_FAILED, "active file download failed!");
                }
            }

        });
    }
    /**
     * Stops a second custom config download from starting while one is running; it is set before
     * the download starts and cleared when the download finishes or fails.
     */
    private static boolean isCustomDeviceConfigDeal;
    /**
     * 自定义设备配置文件下载处理
     *
     * @param data 设备配置数据
     */
    private static void customDeviceConfigDeal(DeviceConfigBean.ResultBean.DataBean data) {
        try {
            // While a download is running, later configId 2 items are dropped, including repeated
            // entries in the same list.
            if(isCustomDeviceConfigDeal){
                Log.w(TAG, "customDeviceConfigDeal...");
                return;
            }
            if(data == null){
                return;
            }
            // The flag is raised only after the null check, so a null DataBean never blocks later
            // attempts.
            isCustomDeviceConfigDeal = true;
            if (ActiveBusiness.getInstance().getCustomConfigReceiveListener() != null) {
                ActiveBusiness.getInstance().getCustomConfigReceiveListener().onStartDownload();
            }
            // An empty file name falls back to the default name, so the file always gets a real
            // name inside the config directory.
            String fileName = data.getFileName();
            if (TextUtils.isEmpty(fileName)) {
                fileName = ProfileConstant.DEFAULT_CUSTOM_DEVICE_CONFIG_FILE_NAME;
                Log.w(TAG, "download: fileName is empty, set default name --> " + fileName);
            }
            final String finalFileName = fileName;
            // Downloads into the custom device config directory; the listener below checks the
            // file before reporting it.
            download(data.getUrl(), fileName, new ICustomConfigDownloadListener() {
                @Override
                public void onStartDownload() {
                    Log.d(TAG, "start download file-->" + finalFileName);
                }

                @Override
                public void onProgress(int currentProgress) {
                    Log.d(TAG, "download file process -->" + currentProgress);
                }

                @Override
                public synchronized void onFinishDownload(String filePath) {
                    // The flag is cleared before verification, so another config download can
                    // start even when this check then fails.
                    isCustomDeviceConfigDeal = false;
                    // Both hashes are uppercased before they are compared, so "ab12" from the
                    // server matches "AB12" computed locally.
                    String fileMd5 = data.getFileMd5().toUpperCase();
                    String calculateMD5 = ApkVerifyUtil.calculateMD5(filePath);
                    // If the hash cannot be computed, the listener receives a fail for this
                    // download.
                    if (calculateMD5 == null) {
                        Log.w(TAG, "onFinishDownload calculateMD5 null");
                        if (ActiveBusiness.getInstance().getCustomConfigReceiveListener() != null) {
                            ActiveBusiness.getInstance().getCustomConfigReceiveListener().onFail("calculateMD5 null!");
                        }
                        return;
                    } else {
                        calculateMD5 = calculateMD5.toUpperCase();
                    }
                    // Only an exact hash match reports onFinishDownload with the file path; a
                    // mismatch reports onFail with a fixed message.
                    boolean b = fileMd5.equals(calculateMD5);
                    Log.i(TAG, "all file download finish!  md5 calculate result -- > " + b);
                    if (b) {
                        if (ActiveBusiness.getInstance().getCustomConfigReceiveListener() != null) {
                            ActiveBusiness.getInstance().getCustomConfigReceiveListener().onFinishDownload(filePath);
                        }
                    } else {
                        if (ActiveBusiness.getInstance().getCustomConfigReceiveListener() != null) {
                            ActiveBusiness.getInstance().getCustomConfigReceiveListener().onFail("fileMd5 and calculateMD5 different!");
                        }
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    synchronized (this) {
                        // Clearing the flag on failure lets the next device config reply try the
                        // download again.
                        isCustomDeviceConfigDeal = false;
                        if (ActiveBusiness.getInstance().getCustomConfigReceiveListener() != null) {
                            ActiveBusiness.getInstance().getCustomConfigReceiveListener().onFail(errorInfo);
                        }
                        Log.d(TAG, "file download fail-->" + errorInfo);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * sense time 算法多文件处理
     *
     * @param response 请求授权返回
     */
    private static void profileDealToST(Response response,boolean isTestServer) {
        // The body is parsed as a JSON array of ProfileBean, one entry per license file.
        List<ProfileBean> profiles = new Gson().fromJson(response.getResponseBody(), new TypeToken<List<ProfileBean>>() {
        }.getType());
        // An empty list is reported as ACTIVE_FILE_DOWNLOAD_FAILED and no download starts.
        if (profiles.size() <= 0) {
            if (activeCallback != null) {
                activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_FILE_DOWNLOAD_FAILED, "active file is null!");
            }
            return;
        }
        // Reset before the loop so the increments in each listener count only this batch.
        downloadFinishCount=0;
        for (final ProfileBean profileBean : profiles) {
            // Each file is checked and downloaded on its own, with its own profile id and name; a
            // name that resolves outside the root fails only that entry, which still counts toward
            // the total.
            ProductManage.download(profileBean.getFileUrl(),isTestServer, profileBean.getProfileId(), profileBean.getFileName(), new DownloadListener() {
                @Override
                public void onStartDownload() {
                    Log.d(TAG, "start download file-->" + profileBean.getFileName());
                }

                @Override
                public void onProgress(int currentProgress) {
                    Log.d(TAG, "download file process -->" + currentProgress);
                }

                @Override
                public void onFinishDownload() {
                    downloadFinishCount++;
                    // Success and failure raise the same counter, and whichever callback brings it
                    // to the list size decides the outcome: with three files, finish, fail, finish
                    // reports ACTIVE_SUCCESS, while finish, finish, fail reports
                    // ACTIVE_FILE_DOWNLOAD_FAILED.
                    if (downloadFinishCount == profiles.size()) {
                        Log.d(TAG, "all file download finish!");
                        profileDownloadFinishDeal();
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    // Failures before the last callback are only logged; nothing is reported until
                    // the count reaches the list size.
                    downloadFinishCount++;
                    Log.d(TAG, "file download fail-->" + profileBean.getFileName() + "  " + downloadFinishCount + "/" + profiles.size());
                    if (downloadFinishCount == profiles.size()) {
                        Log.d(TAG, "all file download finish!");
                        if (activeCallback != null) {
                            activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_FILE_DOWNLOAD_FAILED, "active file download failed!");
                        }
                    }
                }
            });
        }
    }

    /**
     * KS 算法多文件处理
     *
     * @param response          请求授权返回
     */
    private static void profileDealToKS(Response response,boolean isTestServer) {
        // Same list format and counting rule as the sense time handler: the callback that
        // completes the count decides between success and failure.
        List<ProfileBean> profiles = new Gson().fromJson(response.getResponseBody(), new TypeToken<List<ProfileBean>>() {
        }.getType());
        if (profiles.size() <= 0) {
            if (activeCallback != null) {
                activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_FILE_DOWNLOAD_FAILED, "active file is null!");
            }
            return;
        }
        downloadFinishCount = 0;
        for (final ProfileBean profileBean : profiles) {
            ProductManage.download(profileBean.getFileUrl(),isTestServer, profileBean.getProfileId(), profileBean.getFileName(), new DownloadListener() {
                @Override
                public void onStartDownload() {
                    Log.d(TAG, "start download file-->" + profileBean.getFileName());
                }

                @Override
                public void onProgress(int currentProgress) {
                    Log.d(TAG, "download file process -->" + currentProgress);
                }

                @Override
                public void onFinishDownload() {
                    synchronized (this) {
                        downloadFinishCount++;
                        Log.d(TAG, "onFinishDownload:downloadFinishCount " + downloadFinishCount + " profileBeans.size() " + profiles.size());
                        if (downloadFinishCount == profiles.size()) {
                            Log.d(TAG, "all file download finish!");
                            profileDownloadFinishDeal();
                        }
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    synchronized (this) {
                        downloadFinishCount++;
                        Log.d(TAG, "file download fail-->" + profileBean.getFileName() + "  " + downloadFinishCount + "/" + profiles.size());
                        if (downloadFinishCount == profiles.size()) {
                            Log.d(TAG, "all file download finish!");
                            if (activeCallback != null) {
                                activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_FILE_DOWNLOAD_FAILED, "active file download failed!");
                            }
                        }
                    }
                }
            });
        }
    }
    private static int customDownloadFinishCount;
    /**
     * 算法多文件处理流程完成处理,激活流程完成
     */
    private static void profileDownloadFinishDeal() {
        Log.d(TAG, "all file download finish!");
        // Only success is reported here; failure results are sent directly by the download
        // listeners.
        if (activeCallback != null) {
            activeCallback.onFaceActiveResult(IActiveCallback.ACTIVE_RESULT.ACTIVE_SUCCESS, "active success!");
        }
    }

    /**
     * Minimal device info for the SDK flow, a one-key object such as {"MAC":"AA:BB:CC:DD:EE:FF"}.
     */
    public static String getDeviceInfoSDK(String deviceMac) {
        JSONObject object = new JSONObject();
        try {
            object.put("MAC", deviceMac);
        } catch (JSONException e) {
            // If the put throws, the empty object "{}" is returned instead of an error.
            Log.w(TAG, "getDeviceInfoSDK: fail " + e);
        }
        return object.toString();
    }
    /**
     * Same as above, plus a nested activationPeriod object holding type and value, added only when
     * the bean is non-null; because it is put before MAC, an exception while building it leaves
     * MAC out.
     */
    public static String getDeviceInfoSDK(String deviceMac, ActivationPeriodBean activationPeriodBean) {
        JSONObject object = new JSONObject();
        try {
            if(activationPeriodBean!=null){
                JSONObject AP = new JSONObject();
                AP.put("type",activationPeriodBean.getType());
                AP.put("value",activationPeriodBean.getValue());
                object.put("activationPeriod", AP);
            }
            object.put("MAC", deviceMac);
        } catch (JSONException e) {
            Log.w(TAG, "getDeviceInfoSDK: activationPeriod fail " + e);
        }
        return object.toString();
    }

    /**
     * 生成设备信息
     *
     * @return 设备信息 JSON 字符串
     */
    public static String getDeviceInfo(String deviceMac) {
        // Collects Build fields, the Android ID and the serial number into one JSON object;
        // ActiveBusiness must already hold a context, because the Android ID lookup reads its
        // content resolver.
        JSONObject object = new JSONObject();
        try {
            object.put("Product", Build.PRODUCT);
            object.put("MODEL", Build.MODEL);
            object.put("TAGS", Build.TAGS);
            // VERSION_CODES_BASE is always the constant 1 and is not read from the device.
            object.put("VERSION_CODES_BASE", 1);
            object.put("SDK", Build.VERSION.SDK);//Android版本
            object.put("DEVICE", Build.DEVICE);
            object.put("DISPLAY", Build.DISPLAY);
            object.put("BRAND", Build.BRAND);//品牌
            object.put("BOARD", Build.BOARD);
            object.put("FINGERPRINT", Build.FINGERPRINT);
            object.put("ID", Build.ID);
            object.put("MANUFACTURER", Build.MANUFACTURER);//制造商
            object.put("USER", Build.USER);
            object.put("SERIAL", Build.SERIAL);
            object.put("ANDROID_ID", Settings.Secure.getString(ActiveBusiness.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            // The serial number is read from the persist.serialNumber property through getprop; an
            // empty value is sent as the string "null".
            object.put("SERIAL_NUMBER", readDeviceConfig(SYSTEM_SERIAL_NUMBER, "null"));
            object.put("MAC", deviceMac);
        } catch (JSONException e) {
            // A failed put skips all remaining keys, so the returned JSON can be partial.
            Log.w(TAG, "getDeviceInfo: fail " + e);
        }
        return object.toString();
    }
    /**
     * Full device info plus the optional activationPeriod object, which is added last so the
     * device fields are present even if building it fails.
     */
    public static String getDeviceInfo(String deviceMac,ActivationPeriodBean activationPeriodBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("Product", Build.PRODUCT);
            object.put("MODEL", Build.MODEL);
            object.put("TAGS", Build.TAGS);
            object.put("VERSION_CODES_BASE", 1);
            object.put("SDK", Build.VERSION.SDK);//Android版本
            object.put("DEVICE", Build.DEVICE);
            object.put("DISPLAY", Build.DISPLAY);
            object.put("BRAND", Build.BRAND);//品牌
            object.put("BOARD", Build.BOARD);
            object.put("FINGERPRINT", Build.FINGERPRINT);
            object.put("ID", Build.ID);
            object.put("MANUFACTURER", Build.MANUFACTURER);//制造商
            object.put("USER", Build.USER);
            object.put("SERIAL", Build.SERIAL);
            object.put("ANDROID_ID", Settings.Secure.getString(ActiveBusiness.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            object.put("SERIAL_NUMBER", readDeviceConfig(SYSTEM_SERIAL_NUMBER, "null"));
            object.put("MAC", deviceMac);
            if(activationPeriodBean!=null){
                JSONObject AP = new JSONObject();
                AP.put("type",activationPeriodBean.getType());
                AP.put("value",activationPeriodBean.getValue());
                object.put("activationPeriod", AP);
            }
        } catch (JSONException e) {
            Log.w(TAG, "getDeviceInfo: activationPeriod fail " + e);
        }
        return object.toString();
    }

    public static String readDeviceConfig(String key, String defaultValue) {
        String mSerial = getSystemProperty(key);
        // An empty output or the literal string "null" maps to defaultValue; for example,
        // persist.mac with no value returns the caller's "".
        return mSerial.equals("") || mSerial.equals("null") ? defaultValue : mSerial;
    }

    /**
     * Reads one system property by running the getprop shell command and returning the first line
     * of its output.
     */
    public static String getSystemProperty(String property) {
        String line = "";
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read, which is where getprop prints the value of a
            // single named property.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;

    }

}
