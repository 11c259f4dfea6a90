/*
 * Checks goods-detail rules under Robolectric: the banner auto-turns and shows dots only with two
 * or more images, an unknown goods id toasts, the purchase dialog reports a choice only on
 * confirm, and DialogUtils builds simple and input dialogs. Each test starts from
 * AndroidHost.freshStart and ends with settle. The detail and purchase helpers open a page or
 * dialog and wait until it is usable before a test acts on it. Clicks gated by ClickThrottle are
 * spaced with real sleeps, because the throttle reads wall-clock time rather than the Robolectric
 * clock.
 */
package com.zennerel.module_home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennerel.lib_common.widget.banner.ConvenientBanner;
import com.zennerel.module_home.activity.HomeGoodsDetailActivity;
import com.zennerel.module_home.dialog.HomeGoodsDetailFragmentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.banner.scroll.DurationScroller;
import app.common.Router;
import app.util.DialogUtils;
import host.AndroidHost;

import static org.junit.Assert.*;

/** 商品详情的轮播与错误提示、购买弹窗的选择、DialogUtils */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.freshStart();
    }

    @After
    public void tearDown() throws Exception {
        AndroidHost.settle();
    }

    /**
     * Routes to the goods detail page, takes the activity the route started and polls for up to
     * 10000 ms until goodsInfo is filled, so callers can read loaded goods fields right away.
     */
    static HomeGoodsDetailActivity detail(String goodsId) throws Exception {
        Router.toGoodsDetail(goodsId);
        HomeGoodsDetailActivity detail = (HomeGoodsDetailActivity) AndroidHost.openNext();
        AndroidHost.waitFor(() -> detail.goodsInfo != null, 10000);
        return detail;
    }

    @Test
    public void bannerTurnsOnlyWithTwoOrMoreImagesAndUnknownGoodsToasts() throws Exception {
        // Id 999 has no goods, so the page toasts instead of filling goodsInfo; the wait is on the
        // toast because goodsInfo never arrives.
        Router.toGoodsDetail("999");
        AndroidHost.openNext();
        AndroidHost.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());

        HomeGoodsDetailActivity detail = detail("101");
        ConvenientBanner banner = detail.bannerView;
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        View dots = banner.getChildAt(1);
        assertFalse(banner.isTurning());
        assertEquals(View.GONE, dots.getVisibility());
        // With a single image the adapter holds exactly one page, so there is nothing to loop over
        // and the dot indicator stays hidden.
        assertEquals(1, pager.getAdapter().getCount());

        String img = detail.goodsInfo.img;
        // The second URL only has to differ from the first; feeding two images back through
        // initBanner switches the banner into turning mode with two dots.
        detail.initBanner(new ArrayList<>(Arrays.asList(img, img.replace("puer", "rice"))));
        assertTrue(banner.isTurning());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, ((ViewGroup) dots).getChildCount());
        int first = pager.getCurrentItem();
        // Advancing the scheduler by 3100 ms must move the pager by exactly one page, so the
        // turning interval fits once, not twice, in that span.
        AndroidHost.idle(3100);
        assertEquals(first + 1, pager.getCurrentItem());

        // 翻页时长由 DurationScroller 决定，instant 时立即到位
        DurationScroller scroller = new DurationScroller(detail);
        // The requested 250 ms is ignored and the scroller reports 800 ms; once instant is set,
        // the four-argument overload gives 0.
        scroller.startScroll(0, 0, 100, 0, 250);
        assertEquals(800, scroller.getDuration());
        scroller.instant = true;
        scroller.startScroll(0, 0, 100, 0);
        assertEquals(0, scroller.getDuration());
    }

    /**
     * Shows a fresh purchase dialog for the loaded goods and routes every confirmed choice into
     * got, then idles 100 ms so the fragment's views exist before a caller clicks them.
     */
    static HomeGoodsDetailFragmentDialog purchase(HomeGoodsDetailActivity detail, List<String> got) {
        HomeGoodsDetailFragmentDialog dialog = new HomeGoodsDetailFragmentDialog();
        dialog.setGoodsInfo(detail.goodsInfo);
        dialog.setListener(got::add);
        dialog.show(detail.getSupportFragmentManager(), "purchase");
        AndroidHost.idle(100);
        return dialog;
    }

    @Test
    public void purchaseDialogSendsTheChoiceOnlyOnConfirm() throws Exception {
        HomeGoodsDetailActivity detail = detail("101");
        List<String> got = new ArrayList<>();
        HomeGoodsDetailFragmentDialog dialog = purchase(detail, got);
        dialog.closeIcon.performClick();
        AndroidHost.idle(100);
        // Closing removes the fragment without calling the listener.
        assertFalse(dialog.isAdded());
        assertTrue(got.isEmpty());

        // Confirming an untouched dialog adds the default choice, which is the ship option; the
        // next dialog toggles to no-ship and back before confirming, so the list ends with two
        // identical entries.
        purchase(detail, got).confirmButton.performClick();
        dialog = purchase(detail, got);
        dialog.noShipIcon.performClick();
        // The sleeps outlast the click throttle between icon taps, so the second tap is not
        // dropped.
        Thread.sleep(550);
        dialog.shipIcon.performClick();
        Thread.sleep(550);
        dialog.confirmButton.performClick();
        assertEquals(Arrays.asList("发货", "发货"), got);
    }

    @Test
    public void purchaseWaitsForTheGoodsAndARecreatedDialogCloses() throws Exception {
        AndroidHost.apiLogin("13900139001");
        String tag = "HomeGoodsDetailFragmentDialog";
        // 商品没加载出来时点购买：不弹窗
        Router.toGoodsDetail("999");
        HomeGoodsDetailActivity missing = (HomeGoodsDetailActivity) AndroidHost.openNext();
        AndroidHost.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        // Waits out the click throttle so the purchase click counts; with no goods loaded it must
        // still show no dialog.
        Thread.sleep(550);
        missing.purchaseButton.performClick();
        AndroidHost.idle(100);
        assertNull(missing.getSupportFragmentManager().findFragmentByTag(tag));

        // 弹窗显示时页面被系统重建（如旋转屏幕）：重建的弹窗关闭
        Router.toGoodsDetail("101");
        // The activity is built from the intent the router started rather than through openNext,
        // so the test keeps the controller it needs to recreate it.
        ActivityController<HomeGoodsDetailActivity> controller =
                Robolectric.buildActivity(HomeGoodsDetailActivity.class, AndroidHost.nextStarted()).setup();
        AndroidHost.waitFor(() -> controller.get().goodsInfo != null, 10000);
        Thread.sleep(550);
        controller.get().purchaseButton.performClick();
        AndroidHost.idle(100);
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(tag));
        // recreate brings the dialog fragment back from saved state; after idling, the restored
        // copy has removed itself, so no fragment with the tag remains.
        controller.recreate();
        AndroidHost.idle(100);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void dialogUtilsSimpleAndInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        DialogUtils.ConfirmListener listener = new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, String input) {
                got.add("ok:" + input);
            }

            @Override
            public void onCancel() {
                got.add("cancel");
            }
        };
        // Runs the same simple dialog twice, cancelling and then confirming; both buttons must
        // dismiss it, and the listener records them in that order.
        for (int button : new int[]{R.id.btn_cancel, R.id.btn_confirm}) {
            DialogUtils.showSimpleDialog(activity, "确定删除该地址？", true, true, listener);
            Dialog simple = ShadowDialog.getLatestDialog();
            assertEquals("确定删除该地址？", ((TextView) simple.findViewById(R.id.content)).getText().toString());
            simple.findViewById(button).performClick();
            assertFalse(simple.isShowing());
        }
        // The simple dialog has no input field, so confirm reports only the prefix.
        assertEquals(Arrays.asList("cancel", "ok:"), got);

        // 输入模式：数字、限长，确定后弹窗留给回调处理
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity).setCallback(listener);
        builder.inputMode = true;
        builder.inputType = 1;
        // inputType 1 selects a number field, and maxLength 4 cuts the typed 123456 down to 1234
        // before confirm reads it.
        builder.maxLength = 4;
        Dialog input = builder.create();
        input.show();
        EditText edit = input.findViewById(R.id.content);
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
        edit.setText("123456");
        input.findViewById(R.id.btn_confirm).performClick();
        assertEquals("ok:1234", got.get(2));
        // In input mode confirm leaves dismissal to the callback, which does not dismiss here, so
        // the dialog is still showing.
        assertTrue(input.isShowing());
        builder.inputType = 3; // 密码
        // create builds a new dialog from the same builder, so changing inputType alone switches
        // this one to a password text field.
        EditText password = builder.create().findViewById(R.id.content);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }
}
