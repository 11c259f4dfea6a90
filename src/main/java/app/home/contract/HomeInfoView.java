/*
 * Gets the loaded home data, or an error code with its message.
 */
package app.home.contract;

import com.zennerel.lib_common.base.BaseViewImp;
import com.zennerel.lib_common.bean.HomeInfoResp;

public interface HomeInfoView extends BaseViewImp {
    void showHomeInfo(HomeInfoResp data);

    void showError(int code, String msg);
}
