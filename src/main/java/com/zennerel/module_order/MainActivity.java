/*
 * Hosts the order screen, reachable through the /order/OrderMainActivity route, as a ViewPager
 * with a single page that shows one OrderMainFragment. onCreate applies the status bar styling,
 * sets the layout, injects ARouter fields and then calls initViews. initViews must come after
 * setContentView because it looks up the pager.
 */
package com.zennerel.module_order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import app.util.StatusBarHelper;
import app.util.SystemUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennerel.module_order.fragment.OrderMainFragment;

@Route(path = "/order/OrderMainActivity")
public class MainActivity extends AppCompatActivity {

    public FragmentManager fragmentManager;
    //订单Fragment
    public OrderMainFragment orderFragment;
    //MainViewPager
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏
        StatusBarHelper.create(this).applyStatusBar();

        setContentView(R.layout.order_activity_main);

        //沉浸式状态栏效果
        SystemUtils.setLightStatusBar(this, true);
        //注入组件
        ARouter.getInstance().inject(this);
        //初始化视图
        initViews();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        this.viewPager = this.findViewById(R.id.user_main_vp);
        this.fragmentManager = getSupportFragmentManager();
        // One fragment instance is created per activity and handed out by the pager adapter.
        this.orderFragment = new OrderMainFragment();
        this.viewPager.setAdapter(new MainPagerAdapter(fragmentManager));
    }

    /**
     * 主界面ViewPagerAdapter适配器
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance for any position; with getCount at 1, position 0 is the
            // only one requested.
            return orderFragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

    }

}
