/*
 * Sends a device activation code and device details as a form POST, then passes the parsed JSON
 * reply on to an IActiveRequestCallBack. It also downloads files over HTTP GET into local storage
 * and reports progress as a percentage. The server choice is static state shared by every call:
 * once setDevelopServerUrl runs, later active calls go to the develop base, and before that the
 * isTestServer argument picks the test or production base. All requests go through OkHttp enqueue,
 * so callbacks run later on an OkHttp worker thread. Both download methods stream the body through
 * writeFileToSDCard, whose two overloads differ only in the listener type.
 */
package com.rensanex.general.active.http;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rensanex.general.active.ActiveBusiness;
import com.rensanex.general.active.ISetTimeCallback;
import com.rensanex.general.active.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpHelper {

    private static final String BASE_PRODUCT_RL = "https://api.product-cloud.example/";
    /**
     * Develop base, replaced by setDevelopServerUrl when that method gets a non-empty value. It is
     * read only while isDevelop is true.
     */
    private static String DEVELOP_BASE_PRODUCT_RL = "http://203.0.113.10:8801/";
    private static final String TAG = "HttpHelper";
    private static final String TEST_BASE_PRODUCT_RL = "http://api.product-test.example/";
    /**
     * Only setDevelopServerUrl assigns this field, and it only ever sets it to true, so develop
     * mode lasts for the rest of the process once it is turned on.
     */
    private static boolean isDevelop;

    /**
     * Turns on develop mode even when url is null or empty; in that case the current develop base
     * is kept.
     */
    public static void setDevelopServerUrl(String url) {
        isDevelop = true;
        if (!TextUtils.isEmpty(url)) {
            DEVELOP_BASE_PRODUCT_RL = url;
        }
    }

    /**
     * Returns at once after queuing the request; every result reaches the caller through callback.
     * productCode is sent as the productId form field.
     */
    public static void active(String code, String deviceInfo, String mac, boolean isTestServer, String productCode, IActiveRequestCallBack callback) {
        Log.i(TAG, "发起请求 ...code:" + code);
        Log.i(TAG, "发起请求 ...deviceInfo:" + deviceInfo);
        Log.i(TAG, "发起请求 ...mac:" + mac);
        if (isDevelop) {
            Log.i(TAG, "发起请求 ...isDevelopServer:" + DEVELOP_BASE_PRODUCT_RL);
        } else {
            Log.i(TAG, "发起请求 ...isTestServer:" + isTestServer);
        }
        Log.i(TAG, "发起请求 ...productId:" + productCode);

        // A new client is built for each call, so connections are not shared with other requests.
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("code", code)
                .add("deviceInfo", deviceInfo)
                .add("mac", mac)
                .add("version", "2.2.7")
                .add("productId", productCode)
                .build();
        // Develop mode takes priority over isTestServer. For example, with isDevelop false and
        // isTestServer true, the test base is used, followed by the device code path.
        String baseUrl = isDevelop ? DEVELOP_BASE_PRODUCT_RL : isTestServer ? TEST_BASE_PRODUCT_RL : BASE_PRODUCT_RL;
        String url = baseUrl + "produce-management/api/device/code/use";
        Request request = new Request.Builder().addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                .url(url).post(requestBody).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A transport failure such as a timeout is reported only through onResponse, with
                // status 100 and a fixed text, and no section callback fires.
                Response bodyResponse = new Response();
                bodyResponse.setStatusCode(100);
                bodyResponse.setResponseBody("Network exception");
                callback.onResponse(bodyResponse);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // If the body is null, handling ends here and no callback is called at all.
                if (response.body() == null) return;
                try {
                    // string() reads the whole body into memory, and the body can be read only
                    // once.
                    String string = response.body().string();
                    Log.d(TAG, "onResponse responseString: " + string);
                    Gson gson = new Gson();
                    ActiveResultBean bean = gson.fromJson(string, ActiveResultBean.class);
                    Response bodyResponse = new Response();
                    int statusCode = bean.getStatusCode();
                    bodyResponse.setStatusCode(statusCode);
                    bodyResponse.setResponseBody(ResultCode.getMessage(statusCode, bean.getMessage()));

                    // onResponse gets the top-level status for every reply that parses, and it
                    // always fires before any section callback.
                    callback.onResponse(bodyResponse);
                    Log.d(TAG, "onResponse: " + bean);
                    // For any other status, handling stops after onResponse and none of the
                    // section callbacks fire.
                    if (statusCode == 200) {
                        // The time callback gets the server timestamp before any section is handed
                        // out.
                        ISetTimeCallback setTimeCallback = ActiveBusiness.getInstance().getSetTimeCallback();
                        if (setTimeCallback != null) {
                            setTimeCallback.onRequest(bean.getTimestamp());
                            Log.d(TAG, "currentThread: " + Thread.currentThread().getName());
                            // Blocks this OkHttp worker thread for about one second (100 passes of
                            // 10 ms) while logging the clock, which delays every section callback
                            // below. This only happens when a time callback is registered.
                            for (int i = 0; i < 100; i++) {
                                Log.d(TAG, "sleep current time: " + TimeUtil.getDateTimeFromMillisecond());
                                SystemClock.sleep(10);
                            }
                        }

                        // Each section below follows the same pattern. If the section is present,
                        // the callback gets a Response with the section's code and message, and
                        // the body is set to the JSON of the section's result when that result
                        // exists. If the section is absent, the callback gets null. The order is
                        // activate, cloudIntercom, signUp, deviceConfig, profile, speechRecogni. A
                        // null getResult() throws here and is reported as status 101 below.
                        ActivateBean activateBean = bean.getResult().getActivate();
                        if (activateBean != null) {
                            Response activateResponse = new Response();
                            activateResponse.setMessage(ResultCode.getMessage(activateBean.getResponseCode(), activateBean.getResponseMessage()));
                            activateResponse.setStatusCode(activateBean.getResponseCode());
                            ActivateResultBean result = activateBean.getResult();
                            if (result != null) {
                                // The body is the Gson serialization of the result object, so a
                                // consumer has to parse it back.
                                activateResponse.setResponseBody(gson.toJson(result));
                            }
                            callback.onActiveResponse(activateResponse);
                        } else {
                            callback.onActiveResponse(null);
                        }

                        CloudIntercomBean cloudIntercomBean = bean.getResult().getCloudIntercom();
                        if (cloudIntercomBean != null) {
                            Response cloudResponse = new Response();
                            cloudResponse.setMessage(ResultCode.getMessage(cloudIntercomBean.getResponseCode(), cloudIntercomBean.getResponseMessage()));
                            cloudResponse.setStatusCode(cloudIntercomBean.getResponseCode());
                            String clientId = cloudIntercomBean.getResult();
                            if (clientId != null) {
                                // clientId is a String, so toJson wraps it in JSON quotes: abc
                                // becomes "abc" with the quote marks included.
                                cloudResponse.setResponseBody(gson.toJson(clientId));
                            }
                            callback.onCloudResponse(cloudResponse);
                        } else {
                            callback.onCloudResponse(null);
                        }
                        SignUpBean signUpBean = bean.getResult().getSignUp();
                        if (signUpBean != null) {
                            Response iotResponse = new Response();
                            iotResponse.setMessage(ResultCode.getMessage(signUpBean.getResponseCode(), signUpBean.getResponseMessage()));
                            iotResponse.setStatusCode(signUpBean.getResponseCode());
                            SignUpResultBean result = signUpBean.getResult();
                            if (result != null) {
                                iotResponse.setResponseBody(gson.toJson(result));
                            }
                            // The signUp section is delivered through onIotResponse.
                            callback.onIotResponse(iotResponse);
                        } else {
                            callback.onIotResponse(null);
                        }
                        DeviceConfigBean deviceConfigBean = bean.getResult().getDeviceConfig();
                        if (deviceConfigBean != null) {
                            Response deviceConfigResponse = new Response();
                            deviceConfigResponse.setMessage(ResultCode.getMessage(deviceConfigBean.getResponseCode(), deviceConfigBean.getResponseMessage()));
                            deviceConfigResponse.setStatusCode(deviceConfigBean.getResponseCode());
                            List<DeviceConfigBean.ResultBean> result = deviceConfigBean.getResult();
                            // The config list is passed on as objects rather than as JSON, and the
                            // Response body stays unset.
                            callback.onDeviceConfigResponse(deviceConfigResponse, result);
                        } else {
                            callback.onDeviceConfigResponse(null, null);
                        }
                        ProfileResultBean profileBean = bean.getResult().getProfile();
                        if (profileBean != null) {
                            // CONTEMPT is the default type, used when the list is null or empty
                            // or the first id matches neither branch.
                            ActiveBusiness.FaceRecognitionType type = ActiveBusiness.FaceRecognitionType.CONTEMPT;
                            Response deviceConfigResponse = new Response();
                            deviceConfigResponse.setMessage(ResultCode.getMessage(profileBean.getResponseCode(), profileBean.getResponseMessage()));
                            deviceConfigResponse.setStatusCode(profileBean.getResponseCode());
                            List<ProfileBean> result = profileBean.getResult();
                            if (result != null) {
                                deviceConfigResponse.setResponseBody(gson.toJson(result));
                                // Only the first entry's id is checked. For example, a list with
                                // ids 8 and then 152 gives SENSE_TIME.
                                if (!result.isEmpty() && (result.get(0).getProfileId() == 152 || result.get(0).getProfileId() == 153)) {
                                    type = ActiveBusiness.FaceRecognitionType.CONTEMPT;
                                } else if (!result.isEmpty() && result.get(0).getProfileId() == 8) {
                                    type = ActiveBusiness.FaceRecognitionType.SENSE_TIME;
                                }
                            }
                            callback.onProfileResponse(deviceConfigResponse, type);
                        } else {
                            // faceAuthorize is read only when profile is absent, and it always
                            // reports DEEP_CAM. Both sections share onProfileResponse, and when
                            // neither is present the callback gets (null, null).
                            FaceAuthorizeBean faceAuthorizeBean = bean.getResult().getFaceAuthorizeBean();
                            if (faceAuthorizeBean != null) {
                                Response deviceConfigResponse = new Response();
                                deviceConfigResponse.setMessage(ResultCode.getMessage(faceAuthorizeBean.getResponseCode(), faceAuthorizeBean.getResponseMessage()));
                                deviceConfigResponse.setStatusCode(faceAuthorizeBean.getResponseCode());
                                FaceAuthorizeBean.ResultBean result = faceAuthorizeBean.getResult();
                                if (result != null) {
                                    deviceConfigResponse.setResponseBody(gson.toJson(result));
                                }
                                callback.onProfileResponse(deviceConfigResponse, ActiveBusiness.FaceRecognitionType.DEEP_CAM);
                            } else {
                                callback.onProfileResponse(null, null);
                            }

                        }
                        SpeechRecogniBean speechRecogni = bean.getResult().getSpeechRecogni();
                        // When speechRecogni exists but its result is null, the bean is still
                        // passed on, paired with a null Response. When the section is absent, both
                        // arguments are null.
                        if (speechRecogni != null && speechRecogni.getResult() != null) {
                            Response speechResponse = new Response();
                            speechResponse.setMessage(ResultCode.getMessage(speechRecogni.getResult().getResponseCode(), speechRecogni.getResult().getResponseMessage()));
                            speechResponse.setStatusCode(speechRecogni.getResult().getResponseCode());
                            callback.onSpeechRecogniResponse(speechResponse, speechRecogni);
                        } else {
                            callback.onSpeechRecogniResponse(null, speechRecogni);
                        }
                    }
                } catch (Exception e) {
                    // This catches JSON errors, a null bean or result, and exceptions thrown by
                    // any callback, and reports status 101. Because onResponse may already have
                    // run with the server status, one request can produce two onResponse calls.
                    e.printStackTrace();
                    Response bodyResponse = new Response();
                    bodyResponse.setStatusCode(101);
                    bodyResponse.setResponseBody("服务器返回数据异常");
                    callback.onResponse(bodyResponse);
                }
            }
        });
    }


    /**
     * Builds a new Retrofit instance for InterService on each call, with Gson conversion and the
     * RxJava2 call adapter. It chooses only between the test and production bases and does not
     * check isDevelop.
     */
    private static InterService getService(boolean isTest) {
        String baseUrl = isTest ? TEST_BASE_PRODUCT_RL : BASE_PRODUCT_RL;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        InterService service = retrofit.create(InterService.class); //创建该网络请求接口对象
        return service;
    }

    /**
     * 原生请求返回ResponseBody，用于文件下载
     */
    public static synchronized void downloadProfileFile(String url, int profileId, String filePath, String fileName, DownloadListener downloadListener) {
        // synchronized covers only building and queuing the request. The transfer runs after this
        // method returns, so concurrent downloads still overlap.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.d(TAG, "downloadFile fail!");
                if (downloadListener != null) {
                    downloadListener.onFail(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // profileId is appended with no separator. For example, "/data/profiles/" with 152
                // gives "/data/profiles/152", and the file is written to that directory plus a
                // separator plus fileName.
                String destDirPath = filePath + profileId;
                // For any status outside 200–299, the response is closed and the failure text is
                // the numeric code, such as "404".
                if (!response.isSuccessful()) {
                    response.close();
                    if (downloadListener != null) {
                        downloadListener.onFail(String.valueOf(response.code()));
                    }
                    return;
                }
                Log.d(TAG, "start downloadFile..." + destDirPath);
                if (downloadListener != null) {
                    downloadListener.onStartDownload();
                }
                // A failed write reports an empty failure text, which tells it apart from a status
                // code or an exception message.
                boolean b = writeFileToSDCard(response.body(), destDirPath, fileName, downloadListener);
                if (b) {
                    Log.d(TAG, "downloadFile success!");
                    if (downloadListener != null) {
                        downloadListener.onFinishDownload();
                    }
                } else {
                    if (downloadListener != null) {
                        downloadListener.onFail("");
                    }
                }
            }
        });
    }

    /**
     * 原生请求返回ResponseBody，用于文件下载
     */
    public static synchronized void downloadFile(String url, String path, String fileName, ICustomConfigDownloadListener downloadListener) {
        // Works like downloadProfileFile, except that path is used as the directory unchanged and
        // the finish callback gets path followed directly by fileName.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.d(TAG, "downloadFile fail!");
                if (downloadListener != null) {
                    downloadListener.onFail(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    if (downloadListener != null) {
                        downloadListener.onFail(String.valueOf(response.code()));
                    }
                    return;
                }
                Log.d(TAG, "start downloadFile..." + path);
                if (downloadListener != null) {
                    downloadListener.onStartDownload();
                }
                boolean b = writeFileToSDCard(response.body(), path, fileName, downloadListener);
                if (b) {
                    Log.d(TAG, "downloadFile success!");
                    if (downloadListener != null) {
                        downloadListener.onFinishDownload(path + fileName);
                    }
                } else {
                    if (downloadListener != null) {
                        downloadListener.onFail("");
                    }
                }
            }
        });
    }

    /**
     * Copies the body stream into dirPath/fileName in 4 KB chunks and creates missing parent
     * directories. An existing file is overwritten from the start, because the stream is opened
     * without append. Returns true only after every byte is written and flushed; an IOException
     * while creating, copying or closing gives false.
     */
    public static boolean writeFileToSDCard(ResponseBody body, String dirPath, String fileName, DownloadListener listener) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //创建文件
            File file = new File(dirPath + File.separator + fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            final byte[] bytes = new byte[1024 * 4];

            // contentLength is -1 when the server sends no length. Progress then comes out
            // negative, so no progress callback ever fires.
            long total = body.contentLength(); // 总大小
            long len_ = 0; // 已经读的大小
            int progress = 0;
            int lastProgress = 0;
            try {
                is = body.byteStream();
                fos = new FileOutputStream(file);
                while (true) {
                    int read = is.read(bytes);
                    if (read == -1) {
                        break;
                    }
                    fos.write(bytes, 0, read);
                    len_+= read;
                    // The multiplication uses long arithmetic. For example, with a total of
                    // 100000: after two reads, 8192 bytes gives 8 and is reported; 12288 gives 12,
                    // only 4 above the last report, so nothing is sent; 16384 gives 16 and is
                    // reported.
                    progress = (int) (100 * len_ / total);
                    // 进度每增加5%才通知一次
                    if (listener != null) {
                        if (progress - lastProgress >= 5) {
                            listener.onProgress(progress);
                            lastProgress = progress;
                        }
                    }
                }

                fos.flush();
                // The finally block still runs after this return; if closing throws there, the
                // outer catch turns the result into false.
                return true;
            } catch (IOException e) {
                // A read or write error is only printed; the streams are closed and the method
                // falls through to return false.
                e.printStackTrace();
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            // Reached when creating the file fails or when closing a stream in the finally block
            // throws.
            return false;
        }
        return false;
    }

    /**
     * Same copy and progress logic as the overload above, used by downloadFile because it passes
     * an ICustomConfigDownloadListener.
     */
    public static boolean writeFileToSDCard(ResponseBody body, String dirPath, String fileName, ICustomConfigDownloadListener listener) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //创建文件
            File file = new File(dirPath + File.separator + fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            final byte[] bytes = new byte[1024 * 4];

            long total = body.contentLength(); // 总大小
            long len_ = 0; // 已经读的大小
            int progress = 0;
            int lastProgress = 0;
            try {
                is = body.byteStream();
                fos = new FileOutputStream(file);
                while (true) {
                    int read = is.read(bytes);
                    if (read == -1) {
                        break;
                    }
                    fos.write(bytes, 0, read);
                    len_+= read;
                    progress = (int) (100 * len_ / total);
                    // 进度每增加5%才通知一次
                    if (listener != null) {
                        if (progress - lastProgress >= 5) {
                            listener.onProgress(progress);
                            lastProgress = progress;
                        }
                    }
                }

                fos.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

}
