package com.zennerel.lib_common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zennerel.lib_common.R;

/**
 * Activity基类: 布局 -> 路由参数注入 -> 创建并绑定Presenter -> 标题栏 -> init() -> loadData()
 */
public abstract class BaseActivity<V extends BaseViewImp, P extends BasePresenter<V>> extends RxAppCompatActivity {

    public P mPresenter;
    public TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // @Autowired 字段在 init() 之前注入
        ARouter.getInstance().inject(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(createView());
        }
        initTitleBar();
        init();
        loadData();
    }

    /**
     * 布局中有 id 为 title_bar 的标题栏时接管它的点击
     */
    public final void initTitleBar() {
        View view = findViewById(R.id.title_bar);
        if (view instanceof TitleBar) {
            mTitleBar = (TitleBar) view;
            mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    // The hook runs first, so a subclass can still set a result before the page
                    // closes.
                    BaseActivity.this.onLeftClick(v);
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onTitleClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                    BaseActivity.this.onRightClick(v);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public abstract int getLayoutId();

    public abstract void init();

    public abstract P createPresenter();

    public abstract V createView();

    /**
     * 加载数据, init() 之后调用
     */
    public void loadData() {
    }

    /**
     * 标题栏左侧点击, 之后页面关闭
     */
    public void onLeftClick(View v) {
    }

    /**
     * 标题栏右侧点击
     */
    public void onRightClick(View v) {
    }

    public P getPresenter() {
        return mPresenter;
    }

    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * null when the layout has no title_bar.
     */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        } else {
            super.setTitle(title);
        }
    }

    public void setRightTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setRightTitle(title);
        }
    }

    public void setRightTitleColor(int colorRes) {
        if (mTitleBar != null) {
            mTitleBar.setRightColor(ContextCompat.getColor(this, colorRes));
        }
    }
}
