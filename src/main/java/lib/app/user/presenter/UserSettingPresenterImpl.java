/*
 * Logs out on the server. An empty parameter map is signed and sent as the logout request, run
 * through the lifecycle and scheduler transformers, and observed by an ApiObserver. Only a
 * successful response calls the view's logout, so local cleanup always waits for the server to
 * confirm; every error path just shows its message.
 */
package lib.app.user.presenter;

import android.content.Context;

import app.network.RequestSigner;
import app.network.RetrofitClient;
import app.util.RxUtils;
import app.util.ToastUtil;
import lib.app.user.contract.UserSettingPresenter;
import net.bravelin.ApiObserver;

import com.zennerel.lib_common.base.BaseResponse;

import java.util.LinkedHashMap;

/**
 * The session is left as it is when the logout request fails; only a toast is shown.
 */
public class UserSettingPresenterImpl extends UserSettingPresenter {
    public Context context;

    public UserSettingPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void logout() {
        // No parameters of its own: signParams adds the token being logged out.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // BaseResponse is used without a data type because this method never reads the response
        // data.
        RetrofitClient.getApiService().logout(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.<BaseResponse>bindLifecycle(getView()))
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .subscribe(new ApiObserver<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse t) {
                        // The view clears the session, posts LogoutEvent and closes.
                        UserSettingPresenterImpl.this.getView().logout();
                    }

                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        // The code and rawData are not used; msg is shown as it is.
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        // A network error shows its message the same way and does not call the
                        // view's logout, so the page stays open and the user can try again.
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }
}
