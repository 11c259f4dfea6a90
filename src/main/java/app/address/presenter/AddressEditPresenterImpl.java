/*
 * Sends address create and update requests and tells the view when either one succeeds. Each
 * method copies its arguments into an insertion-ordered map under the server's field names, passes
 * the map through RequestSigner.signParams, and subscribes to the matching API call. The stream is
 * tied to the view's lifecycle through RxUtils.bindLifecycle and given its threads by
 * RxUtils.applySchedulers. Both failure paths only show a toast, while success calls onSaved on
 * the view.
 */
package app.address.presenter;

import android.content.Context;

import app.address.contract.AddressEditPresenter;
import app.network.RequestSigner;
import app.network.RetrofitClient;
import net.bravelin.ApiObserver;
import app.util.RxUtils;
import app.util.ToastUtil;

import com.zennerel.lib_common.base.BaseResponse;

import java.util.LinkedHashMap;

public class AddressEditPresenterImpl extends AddressEditPresenter {
    /**
     * Handed to every ApiObserver this class creates; it is set once, in the constructor.
     */
    public Context context;

    public AddressEditPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void saveAddress(String pName, String phone, String province, String city, String county, String pAddress, String isDefault) {
        // LinkedHashMap keeps put order, so the parameters reach signParams in the order listed
        // below.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("p_name", pName);
        paramsMap.put("phone", phone);
        paramsMap.put("province", province);
        paramsMap.put("city", city);
        paramsMap.put("county", county);
        paramsMap.put("p_address", pAddress);
        paramsMap.put("is_default", isDefault);
        // The view is read through getView() when this line runs, so attach the view before
        // calling this method.
        RetrofitClient.getApiService().addAddress(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse>(context) {
                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse t) {
                        // This is the same callback that updateAddress uses, so the view cannot
                        // tell a create from an update.
                        AddressEditPresenterImpl.this.getView().onSaved();
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }

    @Override
    public void updateAddress(String id, String pName, String phone, String province, String city, String county, String pAddress, String isDefault) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // Same fields as saveAddress, plus id first, which names the address to change.
        paramsMap.put("id", id);
        paramsMap.put("p_name", pName);
        paramsMap.put("phone", phone);
        paramsMap.put("province", province);
        paramsMap.put("city", city);
        paramsMap.put("county", county);
        paramsMap.put("p_address", pAddress);
        paramsMap.put("is_default", isDefault);
        // Apart from the API method, this chain is identical to the one in saveAddress, including
        // the toast-only error handling.
        RetrofitClient.getApiService().updateAddress(RequestSigner.signParams(paramsMap))
                .compose(RxUtils.bindLifecycle(getView()))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ApiObserver<BaseResponse>(context) {
                    @Override
                    public void onFailure(int code, String msg, String rawData) {
                        ToastUtil.getInstance().show(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse t) {
                        AddressEditPresenterImpl.this.getView().onSaved();
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.getInstance().show(msg);
                    }
                });
    }
}
