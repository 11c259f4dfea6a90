/*
 * Gets one callback per manage action: list loaded, default set, or an item deleted at a position.
 */
package app.address.contract;

import com.zennerel.lib_common.base.BaseViewImp;
import com.zennerel.lib_common.bean.AddressListResp;

public interface AddressManageView extends BaseViewImp {
    void showDeleted(int position);
    void showDefaultSet();
    void showAddresses(AddressListResp data);
}
