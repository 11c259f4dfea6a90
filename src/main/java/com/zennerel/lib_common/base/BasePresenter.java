package com.zennerel.lib_common.base;

/**
 * P层基类, 持有当前绑定的V层
 */
public abstract class BasePresenter<V extends BaseViewImp> {

    public V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    /**
     * After this, getView() returns null.
     */
    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        return mView;
    }
}
