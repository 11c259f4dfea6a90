/*
 * Declares loading, default-marking and deleting of addresses; deleteAddress also takes a list
 * position that is handed back to the view.
 */
package app.address.contract;

import com.zennerel.lib_common.base.BasePresenter;

public abstract class AddressManagePresenter extends BasePresenter<AddressManageView> {
    public abstract void loadAddresses();
    public abstract void setDefaultAddress(String id);
    public abstract void deleteAddress(String id, int position);
}
