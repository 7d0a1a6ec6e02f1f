/*
 * retryWhen handler: each Exception from the login stream triggers a resubscription after 10
 * seconds, until maxConnectCount retries are used, and then the stream fails. The counter lives on
 * the instance and is never reset, so one instance shared by several subscriptions shares one
 * retry budget.
 */
package com.rensanex.devicecenter.http;

import android.os.Handler;
import android.os.Looper;

import com.rensanex.devicecenter.bean.LoginBean;
import com.rensanex.devicecenter.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * @Description 指定时间-重连机制
 */
public class RetryWithTime implements Function<io.reactivex.Observable<Throwable>, ObservableSource<LoginBean>> {
    private static final String TAG = "RetryWithTime";
    private static final int DELAY_TIME = 10;
    private int currentRetryCount = 0;
    private int maxConnectCount;

    public RetryWithTime(int maxConnectCount) {
        this.maxConnectCount = maxConnectCount;
    }

    @Override
    public Observable apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, Observable<Long>>() {
            @Override
            public Observable<Long> apply(final Throwable throwable) throws Exception {
                LogUtil.i(TAG, "apply: retry： " + String.format(" 时间：%tT",new Date()));
                // Non-Exception throwables, such as Errors, pass straight through with no retry.
                if(throwable instanceof Exception){
                    // With maxConnectCount 3, failures one to three each wait 10 seconds; the
                    // fourth ends with count 3 in the message.
                    if (currentRetryCount < maxConnectCount) {
                        currentRetryCount++;
                        // Only the log line is posted to the main looper; the timer itself does
                        // not depend on it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i(TAG, "run: " + throwable.getMessage()+","+DELAY_TIME+
                                        "秒后重试");
                            }
                        });
                        return Observable.timer(DELAY_TIME, TimeUnit.SECONDS);
                    }
                    LogUtil.i(TAG, "apply: 重试次数已超过设置次数");
                    return Observable.error(new Throwable("重试次数已超过设置次数 = " + currentRetryCount
                            + "， 不再重试;" +throwable));
                }else{
                    // 如果异常不是Exception类型，则直接返回异常
                    return Observable.error(throwable);
                }
            }
        });
    }
}
