/*
 * Base RxJava observer for API calls: onSubscribe stores the subscription, each item goes to
 * onSuccess, and onError turns any throwable into an ApiException and routes it through
 * handleError by code. Login-invalid codes clear the saved login, post a LogoutEvent, open the
 * login screen and then call onLogout; network codes go to onNetworkError; all other codes go to
 * onFailure. onComplete disposes the stored subscription, so it depends on onSubscribe having run
 * first, as the Observer contract requires.
 */
package net.bravelin;

import android.content.Context;

import app.common.EventBusHelper;
import app.common.Router;
import app.common.UserSession;
import app.util.Logger;

import net.gardanex.ErrorMessages;

import com.zennerel.lib_common.event.LogoutEvent;
import com.zennerel.lib_common.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 * 网络接口返回数据的观察者基类
 * </pre>
 */
public abstract class ApiObserver<T> implements Observer<T> {

    public Disposable disposable;

    public ApiObserver(Context context) {

    }

    /**
     * 成功
     */

    public abstract void onSuccess(T t);

    /**
     * 网络错误
     */
    public abstract void onNetworkError(String msg);

    /**
     * 其他情况错误
     */
    public abstract void onFailure(int code, String msg, String originJson);

    /**
     * 如果需要深入处理用户登陆权限时效，可以改写这里，检测到未登录错误，base里直接写了跳到登陆界面并清除保存
     */
    public void onLogout(int code, String msg, String originJson) {
    }

    /**
     * 根据不同的错误类型，分发不同的抽象方法
     */
    public final void handleError(int code, String msg, String originJson) {
        // Both login codes, 1011 and 1012, share one branch; the login is cleared and the login
        // screen opened before onLogout, so an override already sees the cleared state.
        switch (code) {
            case ErrorMessages.USER_SIGN_INVALID:
            case ErrorMessages.USER_NOT_LOGIN_ERROR:
                UserSession.getInstance().clearLoginInfo();
                EventBusHelper.post(new LogoutEvent());
                Router.toLogin();
                onLogout(code, msg, originJson);
                break;
            case ErrorMessages.NET_HTTP_ERROR:
            case ErrorMessages.NO_NETWORK:
            case ErrorMessages.NET_CONNECT_TIMEOUT:
                onNetworkError(msg);
                break;
            default:
                onFailure(code, msg, originJson);
                break;
        }
    }

    @Override
    public void onComplete() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.getInstance().debug("Throwable", e.getMessage());

        // An error that is not already an ApiException, e.g. a plain RuntimeException, gets code
        // -10096 and so reaches onFailure.
        ApiException exception = (e instanceof ApiException)
                ? (ApiException) e
                : new ApiException(e, ErrorMessages.UNKNOWN_ERROR);

        handleError(exception.getCode(), exception.msg, (String) exception.getObject());

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }
}
