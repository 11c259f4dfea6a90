/*
 * Declares one parameterless load of the home screen data.
 */
package app.home.contract;

import com.zennerel.lib_common.base.BasePresenter;

public abstract class HomeInfoPresenter extends BasePresenter<HomeInfoView> {
    public abstract void loadHomeInfo();
}
