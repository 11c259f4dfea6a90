/*
 * Loads one page of goods of a given type and reports it with the page number and reset flag the
 * call was made with. loadList builds goods_type, page and a fixed num of 10, signs them, and
 * calls getGoodsList bound to the view's lifecycle and schedulers. The observer captures page and
 * reset, so each response or error carries the values of the call that made it.
 */
package app.home.presenter;

import android.content.Context;

import app.network.RequestSigner;
import app.network.RetrofitClient;
import net.bravelin.ApiObserver;
import app.util.RxUtils;
import app.home.contract.HomeListPresenter;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.HomeInfoResp;

import java.util.LinkedHashMap;

public class HomeListPresenterImpl extends HomeListPresenter {
    public Context context;

    public HomeListPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadList(int goodsType, int page, boolean reset) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("goods_type", String.valueOf(goodsType));
        paramsMap.put("page", String.valueOf(page));
        // Page size is fixed at 10 items per request; callers choose only the page and the goods
        // type.
        paramsMap.put("num", "10");

        RetrofitClient.getApiService().getGoodsList(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse<HomeInfoResp>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<HomeInfoResp> t) {
                        // page and reset are echoed from this call, not read from the response.
                        HomeListPresenterImpl.this.getView().showList(t.getData(), page, reset);
                    }

                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        HomeListPresenterImpl.this.getView().showError(code, msg, reset);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        // -1 stands for a network failure; reset is forwarded here just as in the
                        // other two callbacks.
                        HomeListPresenterImpl.this.getView().showError(-1, msg, reset);
                    }
                });
    }
}
