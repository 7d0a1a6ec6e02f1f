/*
 * Retrofit declarations of the HTTP endpoints. Each returns an RxJava Observable of a
 * BaseResponseBody wrapping the decoded bean, and paths are relative to the Retrofit base URL. The
 * "requestType:bucket" and "requestType:log" annotations are markers read by FilterInterceptor. It
 * strips them and adds the matching token header, so getConnectBucket and uploadLog carry tokens
 * while the others go without one.
 */
package com.rensanex.devicecenter.http.service;

import com.rensanex.devicecenter.bean.BucketBean;
import com.rensanex.devicecenter.bean.DatCenterBean;
import com.rensanex.devicecenter.bean.LoginBean;
import com.rensanex.devicecenter.bean.TimeOffsetBean;
import com.rensanex.devicecenter.http.body.BaseResponseBody;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 功能：http请求列表
 **/
public interface ApiService {

    /**
     * 获取一个可用的data center 选择一个集群
     */
    @GET("api/httpDns/dataCenter")
    Observable<BaseResponseBody<List<DatCenterBean>>> getDataCenter(@QueryMap Map<String, String> map);


    /**
     * 获取时间戳
     */
    @GET("common/timestamp")
    Observable<BaseResponseBody<TimeOffsetBean>> getTimeOffset(@QueryMap Map<String, Object> timestamp);

    /**
     * 登录接口
     */
    @POST("api/bucket/login")
    Observable<BaseResponseBody<LoginBean>> login(@Body RequestBody body);

    /**
     * 获取可链接桶服务信息
     */
    @Headers("requestType:bucket")
    @GET("api/bucket/getConnectBucket")
    Observable<BaseResponseBody<BucketBean>> getConnectBucket(@Query("tenantId") int tenantId,
                                                              @Query("aAreaId") int aAreaId);

    @Multipart
    @POST()
    Observable<BaseResponseBody> uploadLogV2(@Url String url, @QueryMap Map<String, String> queryMap,
                                             @Part() MultipartBody.Part file);

    /**
     * 上传日志文件
     *
     * @param deviceId 设备id
     * @param file     日志文件
     * @return 返回信息
     */
    @Headers("requestType:log")
    @Multipart
    @POST("iot-hub/admin/device/log/deviceLogUpload")
    Observable<BaseResponseBody> uploadLog(@Query("deviceId") long deviceId, @Part MultipartBody.Part file);

}
