/*
 * Fetches the address list and hands the response data to an AddressListView. loadAddressList
 * signs an empty parameter map, calls getAddressList, and binds the stream to the view's lifecycle
 * and schedulers. On success it passes getData() to showAddressList; server and network errors
 * only produce a toast.
 */
package app.address.presenter;

import android.content.Context;

import app.address.contract.AddressListPresenter;
import app.network.RequestSigner;
import app.network.RetrofitClient;
import net.bravelin.ApiObserver;
import app.util.RxUtils;
import app.util.ToastUtil;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.AddressListResp;

import java.util.LinkedHashMap;

public class AddressListPresenterImpl extends AddressListPresenter {
    public Context context;

    public AddressListPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadAddressList() {
        // No fields are sent, but the empty map is still passed through signParams.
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
                        // getData() is passed on unchanged; nothing here checks it for null.
                        AddressListPresenterImpl.this.getView().showAddressList(t.getData());
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }
}
