/*
 * Receives the fetched address list response; no other callbacks are declared.
 */
package app.address.contract;

import com.zennerel.lib_common.base.BaseViewImp;
import com.zennerel.lib_common.bean.AddressListResp;

public interface AddressListView extends BaseViewImp {
    void showAddressList(AddressListResp data);
}
