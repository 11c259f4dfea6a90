/*
 * Fetches the home screen data with a signed request that has no parameters, and passes the result
 * to HomeInfoView. The call is bound to the view's lifecycle and schedulers. Success forwards
 * getData() to showHomeInfo, and both server errors and network errors go to showError.
 */
package app.home.presenter;

import android.content.Context;

import app.network.RequestSigner;
import app.network.RetrofitClient;
import net.bravelin.ApiObserver;
import app.util.RxUtils;
import app.home.contract.HomeInfoPresenter;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.HomeInfoResp;

import java.util.LinkedHashMap;

public class HomeInfoPresenterImpl extends HomeInfoPresenter {
    public Context context;

    public HomeInfoPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadHomeInfo() {
        // No fields are put, but the empty map is still run through signParams.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        RetrofitClient.getApiService().getHomeInfo(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse<HomeInfoResp>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<HomeInfoResp> t) {
                        HomeInfoPresenterImpl.this.getView().showHomeInfo(t.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        HomeInfoPresenterImpl.this.getView().showError(code, msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        // -1 marks a network failure, since there is no server code; server
                        // failures pass their own code.
                        HomeInfoPresenterImpl.this.getView().showError(-1, msg);
                    }
                });
    }
}
