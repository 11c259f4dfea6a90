/*
 * Presenter contract bound to AddressSaveView that declares no actions of its own.
 */
package app.address.contract;

import com.zennerel.lib_common.base.BasePresenter;

public abstract class AddressSavePresenter extends BasePresenter<AddressSaveView> {
}
