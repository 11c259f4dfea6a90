package com.zennerel.mayimall;

/**
 * String resource IDs with type byte 0x0c. The package byte 0x7f is the same as in the image and
 * xml tables, so only the type byte tells same-named fields apart, such as the two called loading.
 */
public final class R$string {
    /**
     * Entries are numbered consecutively in alphabetical name order. This field is entry 0, and
     * verify_code_not_empty is entry 0x62 = 98, giving 99 strings in all. Inserting a name shifts
     * every later value, so persisted or hard-coded numbers go stale.
     */
    public static final int abc_action_bar_home_description = 0x7f0c0000;
    public static final int abc_action_bar_up_description = 0x7f0c0001;
    public static final int abc_action_menu_overflow_description = 0x7f0c0002;
    public static final int abc_action_mode_done = 0x7f0c0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0c0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0c0005;
    public static final int abc_capital_off = 0x7f0c0006;
    public static final int abc_capital_on = 0x7f0c0007;
    public static final int abc_font_family_body_1_material = 0x7f0c0008;
    public static final int abc_font_family_body_2_material = 0x7f0c0009;
    public static final int abc_font_family_button_material = 0x7f0c000a;
    public static final int abc_font_family_caption_material = 0x7f0c000b;
    public static final int abc_font_family_display_1_material = 0x7f0c000c;
    public static final int abc_font_family_display_2_material = 0x7f0c000d;
    public static final int abc_font_family_display_3_material = 0x7f0c000e;
    public static final int abc_font_family_display_4_material = 0x7f0c000f;
    public static final int abc_font_family_headline_material = 0x7f0c0010;
    public static final int abc_font_family_menu_material = 0x7f0c0011;
    public static final int abc_font_family_subhead_material = 0x7f0c0012;
    public static final int abc_font_family_title_material = 0x7f0c0013;
    public static final int abc_search_hint = 0x7f0c0014;
    public static final int abc_searchview_description_clear = 0x7f0c0015;
    public static final int abc_searchview_description_query = 0x7f0c0016;
    public static final int abc_searchview_description_search = 0x7f0c0017;
    public static final int abc_searchview_description_submit = 0x7f0c0018;
    public static final int abc_searchview_description_voice = 0x7f0c0019;
    public static final int abc_shareactionprovider_share_with = 0x7f0c001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0c001b;
    public static final int abc_toolbar_collapse_description = 0x7f0c001c;
    public static final int app_name = 0x7f0c001d;
    public static final int appbar_scrolling_view_behavior = 0x7f0c001e;
    public static final int bottom_sheet_behavior = 0x7f0c001f;
    public static final int brvah_app_name = 0x7f0c0020;
    public static final int brvah_load_end = 0x7f0c0021;
    public static final int brvah_load_failed = 0x7f0c0022;
    public static final int brvah_loading = 0x7f0c0023;
    public static final int cancel = 0x7f0c0024;
    public static final int character_counter_pattern = 0x7f0c0025;
    public static final int confirm = 0x7f0c0026;
    public static final int delete_address = 0x7f0c0027;
    public static final int dialog_tip = 0x7f0c0028;
    public static final int edit_profile_right_date = 0x7f0c0029;
    public static final int home_app_name = 0x7f0c002a;
    /**
     * This loading (0x7f0c002b) and R$mipmap.loading (0x7f0b0029) share a name but differ in type
     * byte. Passing the image ID where a string ID is expected does not return this text, and the
     * reverse is also true.
     */
    public static final int loading = 0x7f0c002b;
    public static final int login_auth_ing = 0x7f0c002c;
    public static final int login_desc = 0x7f0c002d;
    public static final int order_app_name = 0x7f0c002e;
    public static final int password_toggle_content_description = 0x7f0c002f;
    public static final int path_password_eye = 0x7f0c0030;
    public static final int path_password_eye_mask_strike_through = 0x7f0c0031;
    public static final int path_password_eye_mask_visible = 0x7f0c0032;
    public static final int path_password_strike_through = 0x7f0c0033;
    public static final int permission_calender = 0x7f0c0034;
    public static final int permission_call = 0x7f0c0035;
    public static final int permission_camera = 0x7f0c0036;
    public static final int permission_contact = 0x7f0c0037;
    public static final int permission_jump_failed = 0x7f0c0038;
    public static final int permission_location = 0x7f0c0039;
    public static final int permission_microphone = 0x7f0c003a;
    public static final int permission_phone_status = 0x7f0c003b;
    public static final int permission_sensor = 0x7f0c003c;
    public static final int permission_sms = 0x7f0c003d;
    public static final int permission_storage = 0x7f0c003e;
    public static final int permission_undefined = 0x7f0c003f;
    /**
     * The refresh_footer_ and refresh_header_ entries have the same state suffixes as the
     * srl_footer_ and srl_header_ entries, but each holds its own ID. Changing one string leaves
     * its counterpart untouched, so both must be edited to keep them in step.
     */
    public static final int refresh_footer_failed = 0x7f0c0040;
    public static final int refresh_footer_finish = 0x7f0c0041;
    public static final int refresh_footer_loading = 0x7f0c0042;
    public static final int refresh_footer_nothing = 0x7f0c0043;
    public static final int refresh_footer_pulling = 0x7f0c0044;
    public static final int refresh_footer_refreshing = 0x7f0c0045;
    public static final int refresh_footer_release = 0x7f0c0046;
    public static final int refresh_header_failed = 0x7f0c0047;
    public static final int refresh_header_finish = 0x7f0c0048;
    public static final int refresh_header_loading = 0x7f0c0049;
    public static final int refresh_header_pulling = 0x7f0c004a;
    public static final int refresh_header_refreshing = 0x7f0c004b;
    public static final int refresh_header_release = 0x7f0c004c;
    public static final int refresh_header_update = 0x7f0c004d;
    public static final int search_menu_title = 0x7f0c004e;
    /**
     * The srl_ block runs from 0x4f to 0x5f. It has entries not found in the refresh_ block
     * (component_falsify, content_empty and header_secondary), and refresh_ has no counterpart to
     * srl_footer_refreshing's neighbour gaps, so the two sets are not one-to-one.
     */
    public static final int srl_component_falsify = 0x7f0c004f;
    public static final int srl_content_empty = 0x7f0c0050;
    public static final int srl_footer_failed = 0x7f0c0051;
    public static final int srl_footer_finish = 0x7f0c0052;
    public static final int srl_footer_loading = 0x7f0c0053;
    public static final int srl_footer_nothing = 0x7f0c0054;
    public static final int srl_footer_pulling = 0x7f0c0055;
    public static final int srl_footer_refreshing = 0x7f0c0056;
    public static final int srl_footer_release = 0x7f0c0057;
    public static final int srl_header_failed = 0x7f0c0058;
    public static final int srl_header_finish = 0x7f0c0059;
    public static final int srl_header_loading = 0x7f0c005a;
    public static final int srl_header_pulling = 0x7f0c005b;
    public static final int srl_header_refreshing = 0x7f0c005c;
    public static final int srl_header_release = 0x7f0c005d;
    public static final int srl_header_secondary = 0x7f0c005e;
    public static final int srl_header_update = 0x7f0c005f;
    public static final int status_bar_notification_info_overflow = 0x7f0c0060;
    public static final int user_app_name = 0x7f0c0061;
    public static final int verify_code_not_empty = 0x7f0c0062;
}
