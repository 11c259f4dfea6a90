package com.zennerel.mayimall;

/**
 * Image resource IDs in Android's 0xPPTTEEEE layout: package byte 0x7f, type byte 0x0b shared by
 * every field here, then a 16-bit entry index. For example, logo_startup is 0x7f0b002a, which is
 * entry 42.
 */
public final class R$mipmap {
    /**
     * Entries are numbered consecutively from 0x0000 in alphabetical name order. Adding, removing
     * or renaming an image shifts every value after it, so refer to fields by name, never by a
     * stored number.
     */
    public static final int app_logo = 0x7f0b0000;
    public static final int bar_icon_back_black = 0x7f0b0001;
    public static final int bar_icon_back_white = 0x7f0b0002;
    public static final int common_icon_no_data = 0x7f0b0003;
    public static final int home_banner_list_pifa = 0x7f0b0004;
    public static final int home_banner_list_tiyan = 0x7f0b0005;
    public static final int home_banner_pifa = 0x7f0b0006;
    public static final int home_banner_tiyan = 0x7f0b0007;
    public static final int home_ic_launcher = 0x7f0b0008;
    public static final int home_ic_launcher_round = 0x7f0b0009;
    public static final int home_icon_choose = 0x7f0b000a;
    public static final int home_icon_close = 0x7f0b000b;
    public static final int home_icon_title_back_circle = 0x7f0b000c;
    public static final int home_icon_unchoose = 0x7f0b000d;
    public static final int ic_delete = 0x7f0b000e;
    public static final int ic_launcher = 0x7f0b000f;
    public static final int ic_launcher_round = 0x7f0b0010;
    public static final int ic_logo = 0x7f0b0011;
    public static final int ic_switch_off = 0x7f0b0012;
    public static final int ic_switch_on = 0x7f0b0013;
    public static final int ic_tabbar_discover = 0x7f0b0014;
    public static final int ic_tabbar_discoverhl = 0x7f0b0015;
    public static final int ic_tabbar_mainframe = 0x7f0b0016;
    public static final int ic_tabbar_mainframehl = 0x7f0b0017;
    public static final int ic_tabbar_me = 0x7f0b0018;
    public static final int ic_tabbar_mehl = 0x7f0b0019;
    public static final int ic_tabbar_order = 0x7f0b001a;
    public static final int ic_tabbar_orderhl = 0x7f0b001b;
    public static final int icon_add = 0x7f0b001c;
    public static final int icon_arrow_right = 0x7f0b001d;
    public static final int icon_checkbox_choose = 0x7f0b001e;
    public static final int icon_checkbox_unchoose = 0x7f0b001f;
    public static final int icon_sub = 0x7f0b0020;
    public static final int icon_tab_home = 0x7f0b0021;
    public static final int icon_tab_home_pre = 0x7f0b0022;
    public static final int icon_tab_mine = 0x7f0b0023;
    public static final int icon_tab_mine_pre = 0x7f0b0024;
    public static final int icon_tab_order = 0x7f0b0025;
    public static final int icon_tab_order_pre = 0x7f0b0026;
    public static final int icon_title_back = 0x7f0b0027;
    public static final int icon_title_close = 0x7f0b0028;
    public static final int loading = 0x7f0b0029;
    public static final int logo_startup = 0x7f0b002a;
    public static final int order_ic_launcher = 0x7f0b002b;
    public static final int order_ic_launcher_round = 0x7f0b002c;
    public static final int order_icon_address = 0x7f0b002d;
    public static final int order_icon_choose = 0x7f0b002e;
    public static final int order_icon_nodata = 0x7f0b002f;
    public static final int order_icon_unchoose = 0x7f0b0030;
    public static final int pop_til_close = 0x7f0b0031;
    public static final int splash_appname = 0x7f0b0032;
    public static final int user_ic_launcher = 0x7f0b0033;
    public static final int user_ic_launcher_round = 0x7f0b0034;
    public static final int user_icon_barter = 0x7f0b0035;
    public static final int user_icon_payback = 0x7f0b0036;
    public static final int user_icon_setting = 0x7f0b0037;
    public static final int user_icon_shipping_address = 0x7f0b0038;
    public static final int user_logo_mine = 0x7f0b0039;
    /**
     * This is the last entry, 0x003a = 58, so the type holds 59 images.
     */
    public static final int user_logo_setup = 0x7f0b003a;
}
