/*
 * Entry activity for the user module, reached through its ARouter path, showing one
 * UserMainFragment inside a ViewPager. onCreate applies status bar styling, sets the layout, marks
 * the status bar light, and injects ARouter fields before building the pager. The adapter hands
 * back the fragment instance created in initViews.
 */
package com.zennerel.module_user;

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
import com.zennerel.module_user.fragment.UserMainFragment;

/**
 * 主入口
 */
@Route(path = "/user/TalentMainActivity")
public class MainActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public FragmentManager fragmentManager;
    public UserMainFragment userMainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.create(this).applyStatusBar();
        setContentView(R.layout.user_activity_main);
        SystemUtils.setLightStatusBar(this, true);
        ARouter.getInstance().inject(this);
        initViews();
    }

    public final void initViews() {
        viewPager = findViewById(R.id.user_main_vp);
        fragmentManager = getSupportFragmentManager();
        userMainFragment = new UserMainFragment();
        viewPager.setAdapter(new MainPagerAdapter(fragmentManager));
    }

    /**
     * 主界面页面适配器
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The pager always has one page, and getItem returns the same fragment instance for
            // every position.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            return userMainFragment;
        }

    }
}
