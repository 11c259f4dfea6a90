/*
 * Loads the current user's info. An empty parameter map is signed and sent as the userInfo
 * request, then passed through RxUtils.bindLifecycle with the view and RxUtils.applySchedulers,
 * and handled by an ApiObserver that hands the response data to the view. Nothing is returned:
 * results arrive only through the view callback or a toast.
 */
package lib.app.user.presenter;

import android.content.Context;

import app.network.RequestSigner;
import app.network.RetrofitClient;
import app.util.RxUtils;
import app.util.ToastUtil;
import lib.app.user.contract.UserMainPresenter;
import net.bravelin.ApiObserver;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.UserInfoResp;

import java.util.LinkedHashMap;

/**
 * UserMainView has no error method, so failures only show a toast.
 */
public class UserMainPresenterImpl extends UserMainPresenter {
    /**
     * Given to each ApiObserver that this presenter creates.
     */
    public Context context;

    public UserMainPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadUserInfo() {
        // No parameters of its own: signParams adds the token that names the user.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // The view is read once here for the lifecycle binding and read again in onSuccess.
        RetrofitClient.getApiService().userInfo(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.<BaseResponse<UserInfoResp>>bindLifecycle(getView()))
                .compose(RxUtils.<BaseResponse<UserInfoResp>>applySchedulers())
                .subscribe(new ApiObserver<BaseResponse<UserInfoResp>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoResp> t) {
                        // Only getData() reaches the view; the response code and other fields are
                        // dropped here.
                        UserMainPresenterImpl.this.getView().onUserInfoLoaded(t.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        // The code and rawData are ignored; only msg is shown.
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }
}
