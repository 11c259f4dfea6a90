/*
 * A retryWhen handler that resubscribes after connection, timeout and HTTP failures, waiting
 * longer before each retry, and passes any other failure on as an error. Each failure is paired
 * with an attempt number, and once that number exceeds maxRetries the failure itself is emitted
 * and retrying stops. The public fields are read when apply runs and on each failure, so change
 * them before the handler is applied.
 */
package net.gardanex;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 最大重试次数，重试延时, 先延时再重试
 */

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    public int maxRetries = 2;
    public long retryDelay = 1000L;
    public long retryIncrement = 1000L;

    public RetryWithDelay() {

    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
        // Pairs the n-th failure with n; with maxRetries = 2 the counts are 1, 2 and 3, and the
        // third failure is never retried.
        return attempts
                .zipWith(
                        Observable.range(1, maxRetries + 1),
                        new BiFunction<Throwable, Integer, RetryInfo>() {
                            @Override
                            public RetryInfo apply(Throwable throwable, Integer integer) throws Exception {
                                return new RetryInfo(throwable, integer);
                            }
                        }
                )//use the retry info to determine if we should retry
                .flatMap(new Function<RetryInfo, Observable<?>>() {
                    @Override
                    public Observable<?> apply(RetryInfo retryInfo) throws Exception {
                        if ((retryInfo.getThrowable() instanceof ConnectException
                                || retryInfo.getThrowable() instanceof SocketTimeoutException
                                || retryInfo.getThrowable() instanceof TimeoutException
                                || retryInfo.getThrowable() instanceof HttpException
                        ) && retryInfo.getCount() <= maxRetries) {

                            // The delay grows linearly: with the defaults, retry 1 waits 1000 ms
                            // and retry 2 waits 2000 ms. The timer runs on the trampoline
                            // scheduler, so the wait happens on the thread that delivered the
                            // failure.
                            return Observable.timer(
                                    retryDelay + (retryInfo.getCount() - 1) * retryIncrement,
                                    TimeUnit.MILLISECONDS, Schedulers.trampoline());
                        }
                        return Observable.error(retryInfo.getThrowable());
                    }
                });
    }


    /**
     * 一次失败及其对应的重试序号
     */

    public class RetryInfo {
        public int count;
        public Throwable throwable;

        public RetryInfo(Throwable throwable, int count) {
            this.count = count;
            this.throwable = throwable;
        }

        Throwable getThrowable() {
            return throwable;
        }

        int getCount() {
            return count;
        }
    }

}
