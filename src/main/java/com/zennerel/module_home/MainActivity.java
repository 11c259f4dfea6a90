/*
 * Routed home screen that shows one HomeMainFragment inside a ViewPager. onCreate applies the
 * status bar styling, sets the layout, injects router arguments and then builds the pager. The
 * inner adapter returns the single fragment instance created in initViews.
 */
package com.zennerel.module_home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import app.util.StatusBarHelper;
import app.util.SystemUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennerel.module_home.fragment.HomeMainFragment;

@Route(path = "/home/HomeMainActivity")
public class MainActivity extends AppCompatActivity {

    public ViewPager viewPager;

    public FragmentManager fragmentManager;
    public HomeMainFragment homeFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.create(this).applyStatusBar();
        setContentView(R.layout.home_activity_main);
        SystemUtils.setLightStatusBar(this,true);
        ARouter.getInstance().inject(this);
        initViews();
    }


    public final void initViews(){
        viewPager = findViewById(R.id.home_main_vp);
        fragmentManager = getSupportFragmentManager();
        // The fragment must exist before the adapter is attached, because getItem returns this
        // field rather than building a new fragment.
        homeFragment = new HomeMainFragment();
        HomePagerAdapter adapter = new HomePagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
    }


    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position, 0 or not, falls through to the same fragment. Since getCount is
            // fixed at 1, ViewPager only asks for position 0.
            switch (position){
                case 0:
                default:
                    return homeFragment;
            }
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
