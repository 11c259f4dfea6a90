/*
 * Tests the home tab, list paging, goods detail and the purchase dialog against the test server.
 * drag sends a down, two moves and an up so the refresh layouts see a full gesture. click sleeps
 * past the anti-double-click interval in wall-clock time, clicks and waits for the next activity.
 * Server-driven changes are awaited with waitFor and a 10 s limit before anything is asserted.
 */
package com.zennerel.module_home;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;

import com.zennerel.lib_common.common.ui.CommonLoginActivity;
import com.zennerel.module_home.activity.HomeExperienceActivity;
import com.zennerel.module_home.activity.HomeGoodsDetailActivity;
import com.zennerel.module_home.dialog.HomeGoodsDetailFragmentDialog;
import com.zennerel.module_home.fragment.HomeMainFragment;
import com.zennerel.module_order.activity.OrderConfirmOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.Router;
import host.AndroidHost;

import static org.junit.Assert.*;

/** 首页, 体验 / 批发列表, 商品详情与购买, 购买弹窗 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.freshStart();
    }

    @After
    public void tearDown() throws Exception {
        AndroidHost.settle();
    }

    /** 手指在 view 上竖直拖动 dy 像素后松开（正数下拉刷新，负数上拉加载） */
    static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // For dy 300 the finger goes from y 50 to 350, and for dy -300 from 400 to 100, so both
        // gestures stay within the same band.
        float y = dy > 0 ? 50 : 400;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // A first move of a tenth of dy gives an intermediate point before the final position. All
        // events share time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + dy / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    static Activity click(View view) throws Exception {
        Thread.sleep(550); // 防连点间隔（按真实时间）
        // A click sooner after the previous one than the guard interval would be ignored.
        view.performClick();
        return AndroidHost.awaitNext();
    }

    @Test
    public void homeTabFillsBothGridsRefreshesAndOpensListsAndDetail() throws Exception {
        HomeMainFragment tab = (HomeMainFragment) AndroidHost.openTab(0);
        // Each grid holds four goods from the server.
        AndroidHost.waitFor(() -> tab.experienceAdapter.getItemCount() == 4 && tab.wholesaleAdapter.getItemCount() == 4, 10000);
        AndroidHost.idle(100);
        List<String> shown = AndroidHost.texts(tab.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("云南古树普洱茶饼 357g", "¥128.00", "¥168.00", "山东烟台红富士苹果 整箱10kg")));

        // 下拉刷新重新加载
        tab.experienceAdapter.setNewData(new ArrayList<>());
        drag(tab.refreshLayout, 300);
        AndroidHost.waitFor(() -> tab.experienceAdapter.getItemCount() == 4, 10000);

        // The experience image opens goods type 2 and the wholesale image type 1.
        assertEquals(2, ((HomeExperienceActivity) click(tab.experienceImage)).goodsType);
        assertEquals(1, ((HomeExperienceActivity) click(tab.wholesaleImage)).goodsType);
        AndroidHost.idle(100);
        // The second child of the wholesale grid is goods 202.
        HomeGoodsDetailActivity detail = (HomeGoodsDetailActivity) click(tab.wholesaleList.getChildAt(1));
        assertEquals("202", detail.goodsId);
    }

    @Test
    public void listPagesTenAtATimeWhileHasNextThenStops() throws Exception {
        Router.toExperience(2);
        HomeExperienceActivity list = (HomeExperienceActivity) AndroidHost.openNext();
        assertTrue(AndroidHost.texts(list.getTitleBar()).contains("体验专区"));
        NestedScrollView scroll = (NestedScrollView) list.recyclerView.getParent().getParent();
        // Counts after each step: 10 on first load, 20 after the first load-more and 21 after the
        // second, when only one item remained. A third attempt must stay at 21, showing that
        // paging stopped.
        int[] expected = {10, 20, 21, 21};
        for (int count : expected) {
            // Counts above 10 are load-more steps: scroll to the bottom, then drag up.
            if (count > 10) {
                AndroidHost.idle(100);
                scroll.scrollTo(0, 100000);
                drag(list.refreshLayout, -300);
            }
            // waitFor accepts at least the count, and after the pause assertEquals also catches an
            // extra page that arrived late.
            AndroidHost.waitFor(() -> list.goodsAdapter.getItemCount() >= count, 10000);
            AndroidHost.idle(300);
            assertEquals(count, list.goodsAdapter.getItemCount());
        }
        // 没有更多之后，下拉刷新回到第一页
        scroll.scrollTo(0, 0);
        drag(list.refreshLayout, 300);
        AndroidHost.waitFor(() -> list.goodsAdapter.getItemCount() == 10, 10000);
        // After refreshing, the list starts again at the first page, whose first goods id is 101.
        assertEquals("101", list.goodsAdapter.getData().get(0).id);

        AndroidHost.idle(100);
        // The third child is goods 103, so items appear in id order.
        HomeGoodsDetailActivity detail = (HomeGoodsDetailActivity) click(list.recyclerView.getChildAt(2));
        assertEquals("103", detail.goodsId);
    }

    @Test
    public void loggedInPurchaseGoesToConfirmOrderWithTheChosenDelivery() throws Exception {
        AndroidHost.apiLogin("13900139000");
        Router.toGoodsDetail("101");
        HomeGoodsDetailActivity detail = (HomeGoodsDetailActivity) AndroidHost.openNext();
        AndroidHost.waitFor(() -> detail.htmlText.getText().toString().contains("汤色红浓"), 10000);
        assertEquals("云南古树普洱茶饼 357g", detail.nameText.getText().toString());
        assertEquals("¥128.00", detail.pfPriceText.getText().toString());
        assertEquals("¥168.00", detail.retailPriceText.getText().toString());

        // 标题栏随滚动变白并显示标题，回到顶部时透明
        AndroidHost.idle(100);
        // Scrolling down 40 px shows the title in the title bar, and scrolling back to the top
        // hides it again.
        detail.scrollView.scrollTo(0, 40);
        assertTrue(AndroidHost.texts(detail.titleBar).contains("商品详情"));
        detail.scrollView.scrollTo(0, 0);
        assertFalse(AndroidHost.texts(detail.titleBar).contains("商品详情"));

        // The purchase button is clicked directly, so the anti-double-click interval must first
        // pass by hand.
        Thread.sleep(550);
        detail.purchaseButton.performClick();
        AndroidHost.idle(100);
        HomeGoodsDetailFragmentDialog dialog = (HomeGoodsDetailFragmentDialog)
                detail.getSupportFragmentManager().findFragmentByTag("HomeGoodsDetailFragmentDialog");
        assertTrue(dialog.getDialog().isShowing());
        // Choosing the no-ship option must reach the order page as that delivery status.
        dialog.noShipIcon.performClick();
        OrderConfirmOrderActivity confirm = (OrderConfirmOrderActivity) click(dialog.confirmButton);
        assertEquals("不发货", confirm.orderInfo.deliveryStatus);
        assertEquals("101", confirm.orderInfo.goods.gid);
    }

    @Test
    public void loggedOutPurchaseOpensLogin() throws Exception {
        // No login happens in this test, so the detail page opened by HomeRulesTest.detail belongs
        // to a logged-out user.
        HomeGoodsDetailActivity detail = HomeRulesTest.detail("101");
        assertTrue(click(detail.purchaseButton) instanceof CommonLoginActivity);
    }
}
