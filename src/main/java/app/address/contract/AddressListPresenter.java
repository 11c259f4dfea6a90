/*
 * Declares one action that fetches the address list for an AddressListView.
 */
package app.address.contract;

import com.zennerel.lib_common.base.BasePresenter;

public abstract class AddressListPresenter extends BasePresenter<AddressListView> {
    public abstract void loadAddressList();
}
