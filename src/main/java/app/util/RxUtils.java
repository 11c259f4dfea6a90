/*
 * Supplies two transformers for compose: one ties a stream to an activity's or fragment's
 * lifecycle, the other adds retry, shared error handling and thread switching.
 */
package app.util;

import net.gardanex.ApiErrorFunction;
import net.gardanex.RetryWithDelay;

import com.zennerel.lib_common.base.BaseViewImp;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    /**
     * 自动在生命周期结束时进行 保存和取消正在进行的task
     * <p>
     * 使用:
     * .compose(RxUtils.<User>bindLifecycle(mView))
     *
     * @param view The view or activity.
     * @return lifecycle transformer.
     */
    public static <T> LifecycleTransformer<T> bindLifecycle(BaseViewImp view) {
        // view must be an RxAppCompatActivity or RxFragment subclass; any other BaseViewImp throws
        // IllegalArgumentException.
        if (view instanceof RxAppCompatActivity) {
            RxAppCompatActivity activity = (RxAppCompatActivity) view;
            return activity.bindToLifecycle();
        } else if (view instanceof RxFragment) {
            RxFragment fragment = (RxFragment) view;
            return fragment.bindToLifecycle();
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

    /**
     * 线程转换处理
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        //指定被观察者发送事件的线程为 Schedulers.io() 表明被观察者执行线程是  IO 线程
        //指定观察者接收事件的线程为 AndroidSchedulers.mainThread() 表明观察者接收事件的线程是主线程
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> observable) {
                // Order matters: retryWhen resubscribes on errors first, and only an error that
                // outlives RetryWithDelay reaches ApiErrorFunction; disposal also runs on an io
                // thread. Use as .compose(RxUtils.<T>applySchedulers()).
                return observable.retryWhen(new RetryWithDelay()/*失败重连*/)
                        .onErrorResumeNext(new ApiErrorFunction()/*统一异常处理*/)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
