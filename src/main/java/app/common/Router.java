/*
 * Central navigation: each static method builds an ARouter path, attaches any extras and
 * navigates. Methods that take an Activity and a request code start the target for a result, so
 * the caller can match the reply by that code. A static map, filled once at class load, indexes
 * five full paths by their final segment, which lastSegment computes.
 */
package app.common;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.zennerel.lib_common.bean.AddressInfo;
import com.zennerel.lib_common.bean.ConfirmOrderResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 集中的路由跳转
 */
public class Router {

    /**
     * Keyed by the final path segment, so a second path ending in the same segment would replace
     * the first; the map is public and can be changed by any caller.
     */
    public static Map<String, String> routes = new HashMap<>();

    static {
        String s = "/app/MainActivity";
        // For example, "/app/MainActivity" is stored under the key "MainActivity".
        routes.put(lastSegment(s), s);//按最后一个节点注册
        s = "/home/HomeMainActivity";
        routes.put(lastSegment(s), s);
        s = "/order/OrderMainActivity";
        routes.put(lastSegment(s), s);
        s = "/user/TalentMainActivity";
        routes.put(lastSegment(s), s);
        s = "/lib_common/CommonLoginActivity";//登录页
        routes.put(lastSegment(s), s);
    }

    public static void toLogin() {
        ARouter.getInstance().build("/lib_common/CommonLoginActivity").navigation();
    }

    public static void toFragmentHome() {
        ARouter.getInstance().build("/app/FragmentHomeActivity").navigation();
    }


    /**
     * Returns the text after the last slash, so "/order/OrderMainActivity" gives
     * "OrderMainActivity". With no slash, lastIndexOf is -1 and the whole string comes back; a
     * trailing slash gives an empty string.
     */
    public static String lastSegment(String url) {//返回最后一个节点
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /** 用户的设置页面 */
    public static void toUserSetting(Activity activity, int requestCode) {
        ARouter.getInstance().build("/user/UserSettingActivity").navigation(activity, requestCode);
    }

    //体验专区  用户体验列表
    public static void toExperience(int goodsType) {
        ARouter.getInstance().build("/home/HomeExperienceActivity").withInt("goodsType", goodsType).navigation();
    }

    //商品详情
    public static void toGoodsDetail(String goodsId) {
        ARouter.getInstance().build("/home/HomeGoodsDetailActivity").withString("goodsId", goodsId).navigation();
    }
    //确认订单

    public static void toConfirmOrder(ConfirmOrderResp confirmOrderResp) {
        // The response travels as a Serializable extra under "orderInfo", so the target must read
        // it by that exact key.
        ARouter.getInstance().build("/order/OrderConfirmOrderActivity").withSerializable("orderInfo", confirmOrderResp).navigation();
    }

    public static void toManageAddress(Activity activity, int requestCode) {
        ARouter.getInstance().build("/order/OrderManageAddressActivity").navigation(activity, requestCode);
    }

    public static void toAddressList(Activity activity, int requestCode) {
        ARouter.getInstance().build("/order/OrderAddressListActivity").navigation(activity, requestCode);
    }

    /**
     * The target has to read the extras by the exact keys "isAddEdit" and "addressInfo".
     */
    public static void toSaveAddress(Activity activity, AddressInfo addressInfo, int requestCode, boolean isAddEdit) {
        //通过requestCode标记返回操作
        ARouter.getInstance().build("/order/OrderSaveEditAddressActivity").withBoolean("isAddEdit", isAddEdit).withSerializable("addressInfo",addressInfo).
                navigation(activity, requestCode);
    }

    public static void toEmpty(String titleName) {
        ARouter.getInstance().build("/lib_common/CommonEmptyActivity").withString("titleName", titleName).navigation();
    }

    public static void toWebView(String titleName, String webUrl, int statusBarColor) {

        ARouter.getInstance().build("/lib_common/CommonWebViewActivity").
                withInt("statusBarColor", statusBarColor).withString("titleName", titleName).withString("webUrl", webUrl).
                navigation();
    }

}
