/*
 * Both callbacks carry the reset flag the load was called with, so the view can tell which kind of
 * request answered.
 */
package app.home.contract;

import com.zennerel.lib_common.base.BaseViewImp;
import com.zennerel.lib_common.bean.HomeInfoResp;

public interface HomeListView extends BaseViewImp {
    void showList(HomeInfoResp data, int page, boolean reset);
    void showError(int code, String msg, boolean reset);
}
