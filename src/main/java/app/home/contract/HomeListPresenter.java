/*
 * Declares a paged list load by goods type; the reset flag is passed back to the view unchanged.
 */
package app.home.contract;

import com.zennerel.lib_common.base.BasePresenter;

public abstract class HomeListPresenter extends BasePresenter<HomeListView> {
    public abstract void loadList(int goodsType, int page, boolean reset);
}
