/*
 * Presenter with no actions; its constructor accepts a Context and discards it.
 */
package app.address.presenter;

import android.content.Context;

import app.address.contract.AddressPresenter;

public class AddressPresenterImpl extends AddressPresenter {
    public AddressPresenterImpl(Context context) {
    }
}
