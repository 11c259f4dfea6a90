/*
 * Declares two loads keyed by one goods id: confirm-order data and the goods' own details.
 */
package app.home.contract;

import com.zennerel.lib_common.base.BasePresenter;

public abstract class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {
    public abstract void loadConfirmOrder(String goodsId);

    public abstract void loadGoodsInfo(String goodsId);
}
