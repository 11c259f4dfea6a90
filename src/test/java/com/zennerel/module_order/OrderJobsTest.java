/*
 * Drives the order flows end to end against the test server. It covers buying from goods detail
 * into confirm order, adding an address from an empty list and picking it, and managing defaults,
 * edits and deletes. It also covers the order tab switching between its login prompt and the order
 * web page on login and logout. Activities are handed over with AndroidHost.openNext, awaitNext
 * and finish. Server state is read back directly with serverAddresses, so a check does not rest
 * only on what the screen shows. addAddress seeds data through the same signed API the app uses,
 * and row waits for layout before a RecyclerView row is touched.
 */
package com.zennerel.module_order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.lib_common.common.ui.CommonLoginActivity;
import com.zennerel.lib_common.event.LogoutEvent;
import com.zennerel.module_home.activity.HomeGoodsDetailActivity;
import com.zennerel.module_home.dialog.HomeGoodsDetailFragmentDialog;
import com.zennerel.module_order.activity.OrderAddressListActivity;
import com.zennerel.module_order.activity.OrderConfirmOrderActivity;
import com.zennerel.module_order.activity.OrderManageAddressActivity;
import com.zennerel.module_order.activity.OrderSaveEditAddressActivity;
import com.zennerel.module_order.fragment.OrderMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.common.Router;
import app.common.UserSession;
import app.network.RequestSigner;
import app.network.RetrofitClient;
import app.util.ClickThrottle;
import host.AndroidHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 确认订单, 地址列表, 管理地址, 新增/编辑地址, 订单标签 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.freshStart();
    }

    @After
    public void tearDown() throws Exception {
        AndroidHost.settle();
    }

    @Test
    public void confirmOrderThenAddAndPickAnAddress() throws Exception {
        AndroidHost.apiLogin("13900000005");
        Router.toGoodsDetail("101");
        HomeGoodsDetailActivity detail = (HomeGoodsDetailActivity) AndroidHost.openNext();
        AndroidHost.waitFor(() -> detail.goodsInfo != null, 10000);
        // Zeroing the throttle's last click time lets the purchase click through at once instead
        // of sleeping.
        ClickThrottle.lastClickTime = 0;
        detail.purchaseButton.performClick();
        // idle(0) runs pending main-thread work, so the dialog fragment is attached before it is
        // looked up by tag.
        AndroidHost.idle(0);
        ((HomeGoodsDetailFragmentDialog) detail.getSupportFragmentManager()
                .findFragmentByTag("HomeGoodsDetailFragmentDialog")).confirmButton.performClick();

        // 确认订单：无地址时显示填写提示；零售 1 件 + 批发 2 件
        OrderConfirmOrderActivity confirm = (OrderConfirmOrderActivity) AndroidHost.awaitNext();
        assertEquals(View.VISIBLE, confirm.fillAddressTip.getVisibility());
        assertEquals(View.GONE, confirm.addressDetailLayout.getVisibility());
        assertEquals("云南古树普洱茶饼 357g", confirm.goodsName.getText().toString());
        assertEquals("发货", confirm.goodsSpec.getText().toString());
        assertEquals("x1", confirm.goodsNum.getText().toString());
        assertEquals("¥168.00", confirm.goodsPrice.getText().toString());
        assertEquals("批发价:¥128.00", confirm.wholesalePrice.getText().toString());
        // Retail 1 × 168.00 = 168.00 plus wholesale 2 × 128.00 = 256.00 gives the payable 424.00
        // checked next.
        assertEquals("零售1件金额168.00元+批发2件金额256.00元", confirm.orderPriceTip.getText().toString());
        assertEquals("¥424.00", confirm.needPayPrice.getText().toString());
        // buyDesc fills in later than the other fields, so it is polled rather than asserted at
        // once.
        AndroidHost.waitFor(() -> confirm.buyDesc.getText().toString().contains("合计¥424.00"), 10000);

        // 地址列表：空列表 -> 添加
        confirm.fillAddressTip.performClick();
        OrderAddressListActivity list = (OrderAddressListActivity) AndroidHost.awaitNext();
        // The empty-list tip appears only once the list request comes back, and the bottom add
        // area shows with it.
        AndroidHost.waitFor(() -> list.noAddressTip.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, list.addressBottom.getVisibility());
        list.addAddressButton.performClick();

        // 新增地址：地区取选择器默认的 广东 / 广州 / 番禺区
        OrderSaveEditAddressActivity save = (OrderSaveEditAddressActivity) AndroidHost.awaitNext();
        assertTrue(save.isAddEdit);
        assertTrue(AndroidHost.texts(save.getWindow().getDecorView()).contains("添加新地址"));
        save.nameEdit.setText("张三");
        save.phoneEdit.setText("13800138001");
        save.chooseAreaText.performClick();
        AndroidHost.idle(100);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AndroidHost.texts(picker).containsAll(Arrays.asList("选择城市", "广东省", "广州市", "番禺区")));
        // Confirming without scrolling takes the picker's default province, city and district, and
        // their names are joined into the area text.
        AndroidHost.click(picker, "确定");
        assertEquals("广东省广州市番禺区", save.chooseAreaText.getText().toString());
        save.detailEdit.setText("市桥街1号");
        AndroidHost.click(save.getWindow().getDecorView(), "保存");
        // Saving finishes the page only after the server accepts the address, hence the wait.
        AndroidHost.waitFor(save::isFinishing, 10000);
        // Returns from the finished save page to the list, which then reloads without further
        // action from the test.
        AndroidHost.finish(save, list);

        // 回到列表后重新加载；点一项把地址带回确认订单页
        AndroidHost.waitFor(() -> list.adapter.getItemCount() == 1, 10000);
        // Once a row exists, the bottom add area hides and the manage entry shows.
        assertEquals(View.GONE, list.addressBottom.getVisibility());
        assertTrue(AndroidHost.texts(list.getWindow().getDecorView()).contains("管理"));
        // Tapping a row finishes the list and hands the address back; after the finish, the
        // confirm page swaps the tip for the filled address block.
        row(list.addressRecycler, 0).performClick();
        assertTrue(list.isFinishing());
        AndroidHost.finish(list, confirm);
        assertEquals(View.VISIBLE, confirm.addressDetailLayout.getVisibility());
        assertEquals(View.GONE, confirm.fillAddressTip.getVisibility());
        assertEquals("收货人：张三", confirm.receiverText.getText().toString());
        assertEquals("13800138001", confirm.mobileText.getText().toString());
        assertEquals("广东省广州市番禺区市桥街1号", confirm.detailAddressText.getText().toString());
    }

    @Test
    public void manageAddresses() throws Exception {
        AndroidHost.apiLogin("13900000007");
        // All three are seeded with is_default 0 through the API, yet the first row starts checked
        // on the manage screen.
        addAddress("王五", "440000", "440300", "440305", "科技园1号");
        addAddress("赵六", "110000", "110100", "110101", "东单2号");
        addAddress("孙七", "330000", "330100", "330106", "西湖3号");
        OrderAddressListActivity list = Robolectric.buildActivity(OrderAddressListActivity.class).setup().get();
        AndroidHost.waitFor(() -> list.adapter.getItemCount() == 3, 10000);
        AndroidHost.click(list.getWindow().getDecorView(), "管理");

        // 管理地址：第一个地址是默认的；勾选第二个，服务端改默认
        OrderManageAddressActivity manage = (OrderManageAddressActivity) AndroidHost.awaitNext();
        AndroidHost.waitFor(() -> manage.addressAdapter.getItemCount() == 3, 10000);
        assertTrue(((CheckBox) row(manage.addressRecycler, 0).findViewById(R.id.ck_default_address)).isChecked());
        row(manage.addressRecycler, 1).findViewById(R.id.ck_default_address).performClick();
        // Checking the second row moves the default on the server; the check reads the server
        // list, not the screen, and the first entry drops to 0.
        AndroidHost.waitFor(() -> "1".equals(serverAddresses().get(1).isDefault), 10000);
        assertEquals("0", serverAddresses().get(0).isDefault);

        // 编辑第三个 -> 编辑模式已填好 -> 改名、设为默认、保存 -> 列表重新加载
        row(manage.addressRecycler, 2).findViewById(R.id.tv_address_edit).performClick();
        OrderSaveEditAddressActivity edit = (OrderSaveEditAddressActivity) AndroidHost.awaitNext();
        // Opened from the edit link, the page is in edit mode, with the stored name and an area
        // text rebuilt from the stored ids.
        assertFalse(edit.isAddEdit);
        assertTrue(AndroidHost.texts(edit.getWindow().getDecorView()).contains("编辑地址"));
        assertEquals("孙七", edit.nameEdit.getText().toString());
        assertEquals("浙江省杭州市西湖区", edit.chooseAreaText.getText().toString());
        assertFalse(edit.defaultSwitch.isChecked());
        edit.nameEdit.setText("孙小七");
        edit.defaultSwitch.setChecked(true);
        AndroidHost.click(edit.getWindow().getDecorView(), "保存");
        AndroidHost.waitFor(edit::isFinishing, 10000);
        AndroidHost.finish(edit, manage);
        // After the edit page closes, the manage list reloads; the edited row shows the new name,
        // and because it was saved as default its box is checked.
        AndroidHost.waitFor(() -> "孙小七".equals(manage.addressAdapter.getData().get(2).name), 10000);
        assertTrue(((CheckBox) row(manage.addressRecycler, 2).findViewById(R.id.ck_default_address)).isChecked());
        assertEquals("1", serverAddresses().get(2).isDefault);
        // 重新加载后再勾选第二个
        row(manage.addressRecycler, 1).findViewById(R.id.ck_default_address).performClick();
        AndroidHost.waitFor(() -> "1".equals(serverAddresses().get(1).isDefault), 10000);

        // 删除要先确认
        row(manage.addressRecycler, 0).findViewById(R.id.tv_address_del).performClick();
        // Delete first asks through a dialog; nothing is removed until its confirm button is
        // clicked.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AndroidHost.texts(ask.getWindow().getDecorView()).contains(manage.getString(R.string.delete_address)));
        ask.findViewById(R.id.btn_confirm).performClick();
        AndroidHost.waitFor(() -> manage.addressAdapter.getItemCount() == 2, 10000);
        assertEquals(2, serverAddresses().size());
        // 删除后的行勾选的是它现在的地址
        row(manage.addressRecycler, 1).findViewById(R.id.ck_default_address).performClick();
        AndroidHost.waitFor(() -> "1".equals(serverAddresses().get(1).isDefault), 10000);
        // After row 0 is deleted, the edited address sits at position 1, so this proves a row's
        // checkbox acts on its current item rather than on whatever held that position before.
        assertEquals("孙小七", serverAddresses().get(1).name);

        // 返回：RESULT_OK，列表重新加载
        manage.getTitleBar().getLeftView().performClick();
        assertTrue(manage.isFinishing());
        // Leaving through the title bar's back view finishes with RESULT_OK, and the address list
        // then reloads down to two entries.
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        AndroidHost.finish(manage, list);
        AndroidHost.waitFor(() -> list.adapter.getItemCount() == 2, 10000);
    }

    @Test
    public void orderTabFollowsLoginAndLogout() throws Exception {
        // Opens tab index 1; while logged out it shows the login prompt, not the web view.
        OrderMainFragment tab = (OrderMainFragment) AndroidHost.openTab(1);
        assertEquals(View.VISIBLE, tab.linearOrderView.getVisibility());
        assertEquals(View.GONE, tab.webView.getVisibility());
        assertTrue(AndroidHost.texts(tab.rootView).contains("去登录"));

        // 去登录 -> 登录页登录 -> LoginEvent -> 加载订单网页
        ClickThrottle.lastClickTime = 0;
        tab.loginButton.performClick();
        CommonLoginActivity login = (CommonLoginActivity) AndroidHost.openNext();
        login.mobileEditText.setText("13900000011");
        // smsCode runs the send click and returns the code the server issued; the send button
        // stays disabled while its countdown runs.
        String code = AndroidHost.smsCode(login.sendSmsCodeText::performClick);
        AndroidHost.waitFor(() -> !login.sendSmsCodeText.isEnabled(), 10000);
        login.smsCodeEditText.setText(code);
        login.loginButton.performClick();
        AndroidHost.waitFor(login::isFinishing, 10000);
        // After login the tab hides the prompt, shows the web view and loads the order list page.
        assertEquals(View.GONE, tab.linearOrderView.getVisibility());
        assertEquals(View.VISIBLE, tab.webView.getVisibility());
        assertEquals("https://ts.shop.example/frontend/view/order/list.php", shadowOf(tab.webView).getLastLoadedUrl());
        // 网页选文件：选中的文件交回网页
        Uri[][] picked = new Uri[1][];
        // The tab's chrome client starts a chooser for result from the hosting activity;
        // delivering RESULT_OK with one content Uri passes that single Uri to the page's callback.
        shadowOf(tab.webView).getWebChromeClient().onShowFileChooser(tab.webView, uris -> picked[0] = uris, null);
        Activity home = tab.getActivity();
        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);

        // LogoutEvent -> 回到 去登录
        UserSession.getInstance().clearLoginInfo();
        // The session is cleared before the event is posted, and the views are checked right after
        // posting, so the tab must react during the post call.
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals(View.VISIBLE, tab.linearOrderView.getVisibility());
        assertEquals(View.GONE, tab.webView.getVisibility());
    }

    /**
     * Creates an address straight through the signed API and blocks until the response arrives, so
     * the UI finds it on its first load; the map keeps the fields in insertion order.
     */
    static void addAddress(String name, String province, String city, String county, String address) {
        LinkedHashMap<String, String> form = new LinkedHashMap<>();
        form.put("p_name", name);
        form.put("phone", "13800138002");
        form.put("province", province);
        form.put("city", city);
        form.put("county", county);
        form.put("p_address", address);
        form.put("is_default", "0");
        RetrofitClient.getApiService().addAddress(RequestSigner.signParams(form)).blockingFirst();
    }

    /**
     * Fetches the server's current address list with a signed request carrying no parameters,
     * blocking on the first response.
     */
    static List<AddressInfo> serverAddresses() {
        return RetrofitClient.getApiService().getAddressList(RequestSigner.signParams(new LinkedHashMap<>()))
                .blockingFirst().getData().addressList;
    }

    /**
     * Idles 100 ms so the RecyclerView has bound its rows; findViewHolderForAdapterPosition
     * returns null for a row that is not laid out, which would end the test with a
     * NullPointerException.
     */
    static View row(RecyclerView recycler, int position) {
        AndroidHost.idle(100);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
