/*
 * Bottom-tab host screen: three TextView tabs map by index to three fragments shown in the
 * fl_container frame. selectTab is the only path that changes the visible fragment. It hides the
 * current one, adds the target on first use or shows it afterwards, commits, and then updates
 * current and every tab's selected state. The tabs array, the fragments array and createFragment
 * all rely on the same index order: home, order, mine.
 */
package com.zennerel.mayimall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennerel.module_home.fragment.HomeMainFragment;
import com.zennerel.module_order.fragment.OrderMainFragment;
import com.zennerel.module_user.fragment.UserMainFragment;

/**
 * 主页：首页 / 订单 / 我的 三个标签，每个Fragment在第一次选中时才添加
 */
@Route(path = "/app/FragmentHomeActivity")
public class FragmentHomeActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView[] tabs;
    /**
     * Each slot stays null until its tab is first selected; the size of three must match the
     * number of tabs, or a later index throws.
     */
    public Fragment[] fragments = new Fragment[3];
    /**
     * -1 means nothing is shown yet, so the first selectTab call has nothing to hide.
     */
    public int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_fragment_home);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_order), findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Because current is still -1, this call only adds HomeMainFragment and hides nothing.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are matched by identity against the clicked view, so the loop index becomes the
            // tab index.
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    /**
     * 切换标签：隐藏当前Fragment，显示（首次则添加）选中的Fragment
     */
    public final void selectTab(int index) {
        // Reselecting the tab that is already shown returns early, so no empty transaction is
        // committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        // Only the chosen tab is marked selected, so the tab styling follows the fragment that is
        // shown.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public final Fragment createFragment(int index) {
        if (index == 0) {
            return new HomeMainFragment();
        } else if (index == 1) {
            return new OrderMainFragment();
        }
        // Any index other than 0 or 1 falls through to here, including 2.
        return new UserMainFragment();
    }
}
