/*
 * Loads the two kinds of goods data a detail view needs, each keyed by the goods id sent as gid.
 * Both methods sign the map, call their API, bind the stream to the view's lifecycle and
 * schedulers, and send success data to a separate view method. Unlike the address presenters,
 * these methods do not toast server and network errors. They forward both kinds to showError, so
 * the view decides how to show them.
 */
package app.home.presenter;

import android.content.Context;

import app.network.RequestSigner;
import app.network.RetrofitClient;
import net.bravelin.ApiObserver;
import app.util.RxUtils;
import app.home.contract.GoodsDetailPresenter;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.ConfirmOrderResp;
import com.zennerel.lib_common.bean.HomeGoodsInfo;

import java.util.LinkedHashMap;

public class GoodsDetailPresenterImpl extends GoodsDetailPresenter {

    public Context context;

    public GoodsDetailPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadConfirmOrder(String goodsId) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // The server's key for the goods id is gid, and both loads use it.
        paramsMap.put("gid", goodsId);
        RetrofitClient.getApiService().getConfirmOrder(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse<ConfirmOrderResp>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<ConfirmOrderResp> t) {
                        // getData() goes to the view as is; the observer does not check it for
                        // null.
                        GoodsDetailPresenterImpl.this.getView().showConfirmOrder(t.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        GoodsDetailPresenterImpl.this.getView().showError(code, msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        // A network error has no server code, so this load reports -1000;
                        // loadGoodsInfo reports -1 for the same case.
                        GoodsDetailPresenterImpl.this.getView().showError(-1000, msg);
                    }
                });
    }

    @Override
    public void loadGoodsInfo(String goodsId) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("gid", goodsId);
        // Same request shape as loadConfirmOrder; only the API method and the response type
        // differ.
        RetrofitClient.getApiService().getGoodsInfo(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse<HomeGoodsInfo>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<HomeGoodsInfo> t) {
                        GoodsDetailPresenterImpl.this.getView().showGoodsInfo(t.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        GoodsDetailPresenterImpl.this.getView().showError(code, msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        // The code is -1 here rather than loadConfirmOrder's -1000, so a view that
                        // compares codes sees different values for the two loads.
                        GoodsDetailPresenterImpl.this.getView().showError(-1, msg);
                    }
                });
    }
}
