/*
 * Used as an error-resume function, it replaces any upstream error with an error holding the
 * mapped ApiException.
 */
package net.gardanex;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 转换所有error为 ApiException
 */

public class ApiErrorFunction<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ApiExceptionMapper.toApiException(throwable));
    }
}
