/*
 * Drives an address management screen: loading the list, deleting one entry and marking one as
 * default. Each method signs its parameter map with RequestSigner, calls the matching API, binds
 * the stream to the view's lifecycle and applies the schedulers from RxUtils. Each action reports
 * success through its own AddressManageView callback. In every method, server and network errors
 * are shown only as a toast. The list request is the same one that AddressListPresenterImpl sends.
 */
package app.address.presenter;

import android.content.Context;

import app.address.contract.AddressManagePresenter;
import app.network.RequestSigner;
import app.network.RetrofitClient;
import net.bravelin.ApiObserver;
import app.util.RxUtils;
import app.util.ToastUtil;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.AddressListResp;

import java.util.LinkedHashMap;

public class AddressManagePresenterImpl extends AddressManagePresenter {
    /**
     * Passed to each ApiObserver; it is set only by the constructor.
     */
    public Context context;

    public AddressManagePresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadAddresses() {
        // No parameters are put before signing; the list request carries no filters.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        RetrofitClient.getApiService().getAddressList(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse<AddressListResp>>(context) {
                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<AddressListResp> t) {
                        // The response data is handed on unchanged; nothing here checks it for
                        // null.
                        AddressManagePresenterImpl.this.getView().showAddresses(t.getData());
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }

    @Override
    public void deleteAddress(String id, int position) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // Only the id is sent; position stays local and never reaches the server.
        paramsMap.put("id", id);
        RetrofitClient.getApiService().deleteAddress(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse>(context) {
                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse t) {
                        // position is the value given when deleteAddress was called, captured by
                        // the observer; it is not re-checked against the view's current list.
                        AddressManagePresenterImpl.this.getView().showDeleted(position);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }

    @Override
    public void setDefaultAddress(String id) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // Only the id of the address to become default is sent.
        paramsMap.put("id", id);
        RetrofitClient.getApiService().setDefaultAddress(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse>(context) {
                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse t) {
                        // showDefaultSet passes no data, so any refresh of the list is up to the
                        // view, for example by calling loadAddresses again.
                        AddressManagePresenterImpl.this.getView().showDefaultSet();
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }
}
