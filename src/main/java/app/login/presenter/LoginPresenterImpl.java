/*
 * Login presenter. Each call puts its arguments into an ordered map, signs it with RequestSigner,
 * sends it through the shared ApiService and reports back to the attached view. Before an
 * ApiObserver subscribes, the RxJava chain is bound to the view's lifecycle and given the
 * schedulers from RxUtils. Failures and network errors only show a toast with the message, while
 * success calls the matching LoginView method.
 */
package app.login.presenter;

import android.content.Context;

import app.login.contract.LoginPresenter;
import app.network.RequestSigner;
import app.network.RetrofitClient;
import net.bravelin.ApiObserver;
import app.util.RxUtils;
import app.util.ToastUtil;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.LoginInfo;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

/**
 * 登录P层模板类
 */
public class LoginPresenterImpl extends LoginPresenter {
    public Context context;

    public LoginPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sendVerifyCode(String mobile, String type, String verify) {
        // LinkedHashMap keeps insertion order, and that order decides the order of the parts in
        // the signature that signParams builds.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("type", type);
        paramsMap.put("verify", verify);
        // The signed map also carries the common parameters and the ev field that signParams adds.
        Observable<BaseResponse> observable = RetrofitClient.getApiService().sendSms(RequestSigner.signParams(paramsMap));
        observable.compose(RxUtils.<BaseResponse>bindLifecycle(getView()))
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(new ApiObserver<BaseResponse>(context) {
                    @Override
                    public void onFailure(int code, String msg, String data) {
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // getView is read when the response arrives, not when the request was
                        // sent.
                        LoginPresenterImpl.this.getView().onCodeSent(baseResponse);
                        ToastUtil.getInstance().show("验证码已发送");
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });

    }

    @Override
    public void login(String mobile, String code) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", code);
        Observable<BaseResponse<LoginInfo>> observable = RetrofitClient.getApiService().quickLogin(
                RequestSigner.signParams(paramsMap));
        observable.compose(RxUtils.<BaseResponse<LoginInfo>>bindLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<LoginInfo>>applySchedulers())
                .subscribe(new ApiObserver<BaseResponse<LoginInfo>>(context) {
                    @Override
                    public void onFailure(int code, String msg, String data) {
                        // The server's message is shown as it is; the code and data arguments are
                        // not used.
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> baseResponse) {
                        // Only the payload is passed on; the response wrapper's other fields stay
                        // here.
                        LoginPresenterImpl.this.getView().onLoginSuccess(baseResponse.getData());
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }
}
