/*
 * Declares the two address-writing actions for an AddressEditView: one creates a new address, and
 * the other changes the existing address named by id.
 */
package app.address.contract;

import com.zennerel.lib_common.base.BasePresenter;

public abstract class AddressEditPresenter extends BasePresenter<AddressEditView> {
    public abstract void saveAddress(String pName, String phone, String province, String city, String county, String pAddress, String isDefault);
    public abstract void updateAddress(String id, String pName, String phone, String province, String city, String county, String pAddress, String isDefault);
}
