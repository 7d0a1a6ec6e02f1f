/*
 * Base class for remote data sources that obtain Retrofit services and run their Observables.
 * Subclasses get a service from one of the getters, which hand RetrofitManagement a RetrofitBean
 * of URL, timeout and flag. They then pass the service's Observable to execute or
 * executeBucketService. Both wrap the RequestCallback in a BaseSubscriber and share one private
 * pipeline that differs only in the isMainUrl flag given to the response transformer. Every
 * subscription is kept in this instance's CompositeDisposable.
 */
package com.rensanex.devicecenter;

import com.rensanex.devicecenter.bean.RetrofitBean;
import com.rensanex.devicecenter.http.BaseSubscriber;
import com.rensanex.devicecenter.http.RetrofitManagement;
import com.rensanex.devicecenter.http.body.BaseResponseBody;
import com.rensanex.devicecenter.http.callback.RequestCallback;
import com.rensanex.devicecenter.http.config.HttpConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseRemoteDataSource {
    // 集中管理所有请求的订阅
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 请求数据
     *
     * @param observable 被观察者
     * @param callback   返回结果
     */
    protected <T> void execute(Observable observable, RequestCallback<T> callback) {
        // Passes false as isMainUrl; executeBucketService is identical except that it passes true.
        execute(false, observable, new BaseSubscriber<>(callback));
    }

    /**
     * 请求数据
     *
     * @param observable 被观察者
     * @param callback   返回结果
     */
    protected <T> void executeBucketService(Observable observable, RequestCallback<T> callback) {
        // In the shared pipeline, throttleFirst keeps only the first emission in each 500 ms
        // window, and the request runs on the io scheduler. Because the transformer is composed
        // after observeOn, it and the callback run on the single shared thread, not the caller's,
        // unless the transformer switches threads.
        execute(true, observable, new BaseSubscriber<>(callback));
    }

    /**
     * 获取service
     *
     * @param service 带有Retrofit注解的接口
     */
    protected <T> T getMainBucketService(Class<T> service) {
        return getService(service, HttpConfig.getBaseMainUrlBucket());
    }

    protected <T> T getSecondaryBucketService(Class<T> service) {
        return getService(service, HttpConfig.getBaseSecondaryUrlBucket());
    }

    /**
     * 获取service
     *
     * @param service 带有Retrofit注解的接口
     */
    protected <T> T getService(Class<T> service, String url) {
        // Uses timeout 0 and flag true. getServiceTimeOut differs only in the timeout, and
        // getServiceTimeOffset only in passing false.
        return RetrofitManagement.getInstance().getService(service, new RetrofitBean(url, 0, true));
    }

    /**
     * 获取service
     *
     * @param service 带有Retrofit注解的接口
     */
    protected <T> T getServiceTimeOut(Class<T> service, String url, long timeOut) {
        return RetrofitManagement.getInstance().getService(service, new RetrofitBean(url, timeOut, true));
    }

    /**
     * 获取service
     *
     * @param service 带有Retrofit注解的接口
     */
    protected <T> T getServiceTimeOffset(Class<T> service, String url) {
        return RetrofitManagement.getInstance().getService(service, new RetrofitBean(url, 0, false));
    }

    /**
     * 请求数据
     *
     * @param observable          被观察者
     * @param baseResponseBodySub 处理请求结果
     */
    private void execute(boolean isMainUrl, Observable observable, Observer baseResponseBodySub) {
        //订阅
        addDisposable((Disposable) observable.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()) // 指定请求在IO线程中完成
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())// 指定订阅者在单独线程运行
                .compose(applySchedulers(isMainUrl))
                .subscribeWith(baseResponseBodySub));
    }

    /**
     * 增加订阅器
     *
     * @param observer 待统一管理的订阅
     */
    private void addDisposable(Disposable observer) {
        // The cast in execute relies on subscribeWith returning the BaseSubscriber, so
        // BaseSubscriber must be a Disposable.
        compositeDisposable.add(observer);
    }

    /**
     * 获取请求结果的转换器
     *
     * @return ObservableTransformer
     */
    private <T> ObservableTransformer<BaseResponseBody<T>, T> applySchedulers(boolean isMainUrl) {

        // Converts a stream of BaseResponseBody<T> into T; RetrofitManagement chooses the
        // conversion from isMainUrl.
        return RetrofitManagement.getInstance().applySchedulers(isMainUrl);
    }
}
