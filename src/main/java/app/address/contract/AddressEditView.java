/*
 * Gets a single callback, onSaved, when a save or update request succeeds.
 */
package app.address.contract;

import com.zennerel.lib_common.base.BaseViewImp;

public interface AddressEditView extends BaseViewImp {
    void onSaved();
}
