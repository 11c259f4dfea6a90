/*
 * Checks app start-up and navigation against the test server in a new process. The first test
 * launches the launcher, advances past SPLASH_DELAY and follows it to FragmentHomeActivity,
 * checking that each tab creates its fragment only on first selection and hides the previous one.
 * The second test builds the whole route table from the generated root class, opens every
 * parameterless path by route and every parameterised one through Router, and records each
 * destination. It then requires every destination in the table to have been opened.
 */
package com.zennerel.mayimall;

import android.app.Activity;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.zennerel.lib_common.base.BaseLazyFragment;
import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.lib_common.bean.ConfirmOrderResp;
import com.zennerel.lib_common.common.ui.CommonEmptyActivity;
import com.zennerel.lib_common.common.ui.CommonLoginActivity;
import com.zennerel.lib_common.common.ui.CommonWebViewActivity;
import com.zennerel.module_home.activity.HomeExperienceActivity;
import com.zennerel.module_home.activity.HomeGoodsDetailActivity;
import com.zennerel.module_home.fragment.HomeMainFragment;
import com.zennerel.module_order.activity.OrderAddressListActivity;
import com.zennerel.module_order.activity.OrderConfirmOrderActivity;
import com.zennerel.module_order.activity.OrderManageAddressActivity;
import com.zennerel.module_order.activity.OrderSaveEditAddressActivity;
import com.zennerel.module_order.fragment.OrderMainFragment;
import com.zennerel.module_user.activity.UserSettingActivity;
import com.zennerel.module_user.fragment.UserMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.common.Router;
import host.AndroidHost;

import static org.junit.Assert.*;

/** 启动页 -> 首页三个标签；每个路由打开它的 Activity 并注入参数 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.startServer();
        AndroidHost.newProcess();
    }

    @Test
    public void startReachesTheThreeTabs() throws Exception {
        Activity launcher = AndroidHost.launch();
        assertSame(LauncherActivity.class, launcher.getClass());
        AndroidHost.idle(LauncherActivity.SPLASH_DELAY);
        assertTrue(launcher.isFinishing());
        FragmentHomeActivity home = (FragmentHomeActivity) AndroidHost.openNext();
        assertEquals("首页 订单 我的", home.tabs[0].getText() + " " + home.tabs[1].getText() + " " + home.tabs[2].getText());
        assertShown(home, 0, HomeMainFragment.class);
        // Tabs not yet selected have no fragment, so fragments are created on their first click.
        assertNull(home.fragments[1]);
        assertNull(home.fragments[2]);
        home.tabs[1].performClick();
        assertShown(home, 1, OrderMainFragment.class);
        assertTrue(home.fragments[0].isHidden());
        assertNull(home.fragments[2]);
        home.tabs[2].performClick();
        assertShown(home, 2, UserMainFragment.class);
    }

    /**
     * Idles first so pending fragment transactions and the first-visible callback run. Then the
     * fragment must be visible, have firstVisibleDone set and have its tab selected.
     */
    static void assertShown(FragmentHomeActivity home, int tab, Class<?> type) {
        AndroidHost.idle(0);
        BaseLazyFragment<?, ?> fragment = (BaseLazyFragment<?, ?>) home.fragments[tab];
        assertTrue(type.isInstance(fragment));
        assertTrue(fragment.isVisible() && fragment.firstVisibleDone && home.tabs[tab].isSelected());
    }

    @Test
    public void eachRouteOpensItsActivityWithItsExtras() throws Exception {
        final Activity caller = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
        // 路由表中的每个路径（带参数的由下面 Router 的方法打开）
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // The root fills groups, mapping each group name to its class. Each group class then adds
        // its paths with their RouteMeta, and the TreeMap keeps the path order stable.
        new ARouter$$Root$$app().loadInto(groups);
        Map<String, RouteMeta> atlas = new TreeMap<>();
        for (Class<? extends IRouteGroup> group : groups.values()) {
            group.newInstance().loadInto(atlas);
        }
        // Adding or removing a route changes this count, which must then be updated.
        assertEquals(15, atlas.size());
        for (final Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
            // Routes that declare parameters are skipped here and opened with their extras through
            // Router below.
            if (route.getValue().getParamsType() == null) {
                open(route.getValue().getDestination(), () -> ARouter.getInstance().build(route.getKey()).navigation(caller));
            }
        }
        // Router 的方法及其参数
        open(CommonLoginActivity.class, Router::toLogin);
        open(FragmentHomeActivity.class, Router::toFragmentHome);
        // The field read from the returned activity shows that the extra was injected under the
        // right key.
        assertEquals(2, open(HomeExperienceActivity.class, () -> Router.toExperience(2)).goodsType);
        assertEquals("7", open(HomeGoodsDetailActivity.class, () -> Router.toGoodsDetail("7")).goodsId);
        final ConfirmOrderResp order = new ConfirmOrderResp();
        order.explain = "<p>说明</p>";
        assertSame(order, open(OrderConfirmOrderActivity.class, () -> Router.toConfirmOrder(order)).orderInfo);
        open(OrderManageAddressActivity.class, () -> Router.toManageAddress(caller, 2));
        open(OrderAddressListActivity.class, () -> Router.toAddressList(caller, 3));
        final AddressInfo address = new AddressInfo();
        OrderSaveEditAddressActivity save = open(OrderSaveEditAddressActivity.class, () -> Router.toSaveAddress(caller, address, 4, false));
        assertTrue(save.addressInfo == address && !save.isAddEdit);
        assertTrue(open(OrderSaveEditAddressActivity.class, () -> Router.toSaveAddress(caller, null, 5, true)).isAddEdit);
        assertEquals("我的回款", open(CommonEmptyActivity.class, () -> Router.toEmpty("我的回款")).title);
        CommonWebViewActivity web = open(CommonWebViewActivity.class, () -> Router.toWebView("联系我们", "https://m.example/", R.color.color_white));
        assertEquals(Arrays.asList("联系我们", "https://m.example/", R.color.color_white), Arrays.asList(web.title, web.url, web.statusBarColor));
        // 用 startActivityForResult 打开的页面关闭时把结果交给调用方
        Activity settings = open(UserSettingActivity.class, () -> Router.toUserSetting(caller, 6));
        settings.setResult(Activity.RESULT_OK);
        AndroidHost.finish(settings, caller);
        assertTrue(settings.isFinishing());
        // Every path's destination must have been reached by one of the steps above. The path is
        // the failure message.
        for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
            assertTrue(route.getKey(), opened.contains(route.getValue().getDestination()));
        }
    }

    /**
     * A set, because some destinations are opened more than once with different extras.
     */
    final Set<Class<?>> opened = new HashSet<>();

    <T> T open(Class<T> type, Runnable navigation) throws Exception {
        navigation.run();
        Activity activity = AndroidHost.openNext();
        assertSame(type, activity.getClass());
        opened.add(type);
        return type.cast(activity);
    }
}
