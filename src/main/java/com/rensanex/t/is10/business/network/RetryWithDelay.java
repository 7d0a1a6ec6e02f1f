/*
 * Turns each upstream error into one of two things. While retries remain, it becomes a timer that
 * fires after delayMillis and triggers resubscription. After that, it becomes the error itself,
 * which ends retrying.
 */
package com.rensanex.t.is10.business.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * retryWhen handler: resubscribes up to maxRetries times, delayMillis after each error, then lets
 * the error through.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts over the whole life of the instance and is never reset. One instance passed to two
     * subscriptions therefore shares a single budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // Pre-increment: with maxRetries 3, errors 1 to 3 retry and the fourth passes
                // through. With maxRetries 0, the first error passes straight through.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
