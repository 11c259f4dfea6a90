package com.zennerel.lib_common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 懒加载Fragment基类: 视图创建后调用 initViews(), 第一次对用户可见时调用一次 onFragmentFirstVisible()。
 * Visibility follows both the pager's user-visible hint and show/hide.
 */
public abstract class BaseLazyFragment<V extends BaseViewImp, P extends BasePresenter<V>> extends RxFragment {

    public Context mContext;
    public P mPresenter;
    public boolean viewCreated;
    public boolean firstVisibleDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(createView());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Fires once per instance, only after the view exists and while it is neither hidden nor
     * marked invisible by its pager.
     */
    public final void checkFirstVisible() {
        if (viewCreated && !firstVisibleDone && getUserVisibleHint() && !isHidden()) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews(View rootView);

    public abstract P createPresenter();

    public abstract V createView();

    /**
     * 第一次对用户可见
     */
    public void onFragmentFirstVisible() {
    }

    public P getPresenter() {
        return mPresenter;
    }
}
