/*
 * Presenter with no actions; its constructor accepts a Context and discards it.
 */
package app.address.presenter;

import android.content.Context;

import app.address.contract.AddressSavePresenter;

public class AddressSavePresenterImpl extends AddressSavePresenter {
    public AddressSavePresenterImpl(Context context) {
    }
}
