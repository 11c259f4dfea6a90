/*
 * View contract that adds nothing beyond what BaseViewImp already declares.
 */
package app.address.contract;

import com.zennerel.lib_common.base.BaseViewImp;

public interface AddressView extends BaseViewImp {
}
