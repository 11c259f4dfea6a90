/*
 * Receives either loaded result, or an error code and message; both loads report failure through
 * the same showError.
 */
package app.home.contract;

import com.zennerel.lib_common.base.BaseViewImp;
import com.zennerel.lib_common.bean.ConfirmOrderResp;
import com.zennerel.lib_common.bean.HomeGoodsInfo;

public interface GoodsDetailView extends BaseViewImp {
    void showConfirmOrder(ConfirmOrderResp data);

    void showGoodsInfo(HomeGoodsInfo data);

    void showError(int code, String msg);
}
