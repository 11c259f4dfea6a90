package com.zennerel.module_home;

/**
 * Android string resource IDs for this module, looked up by field name. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it. A changed value
 * only takes effect where the referencing classes are also recompiled. Code should pass these
 * fields to resource lookups rather than store or compare the raw numbers, since the numbers are
 * not meant to stay the same between builds.
 */
public final class R$string {
    /**
     * The standard resource ID layout packs package, type and entry into one int. For example,
     * 2131492864 is 0x7F0C0000: package byte 0x7F, type byte 0x0C and entry index 0. Every field
     * in this class shares the 0x7F0C prefix, so only the low 16 bits differ.
     */
    public static final int abc_action_bar_home_description = 2131492864;
    public static final int abc_action_bar_up_description = 2131492865;
    public static final int abc_action_menu_overflow_description = 2131492866;
    public static final int abc_action_mode_done = 2131492867;
    public static final int abc_activity_chooser_view_see_all = 2131492868;
    public static final int abc_activitychooserview_choose_application = 2131492869;
    public static final int abc_capital_off = 2131492870;
    public static final int abc_capital_on = 2131492871;
    public static final int abc_font_family_body_1_material = 2131492872;
    public static final int abc_font_family_body_2_material = 2131492873;
    public static final int abc_font_family_button_material = 2131492874;
    public static final int abc_font_family_caption_material = 2131492875;
    public static final int abc_font_family_display_1_material = 2131492876;
    public static final int abc_font_family_display_2_material = 2131492877;
    public static final int abc_font_family_display_3_material = 2131492878;
    public static final int abc_font_family_display_4_material = 2131492879;
    public static final int abc_font_family_headline_material = 2131492880;
    public static final int abc_font_family_menu_material = 2131492881;
    public static final int abc_font_family_subhead_material = 2131492882;
    public static final int abc_font_family_title_material = 2131492883;
    public static final int abc_search_hint = 2131492884;
    public static final int abc_searchview_description_clear = 2131492885;
    public static final int abc_searchview_description_query = 2131492886;
    public static final int abc_searchview_description_search = 2131492887;
    public static final int abc_searchview_description_submit = 2131492888;
    public static final int abc_searchview_description_voice = 2131492889;
    public static final int abc_shareactionprovider_share_with = 2131492890;
    public static final int abc_shareactionprovider_share_with_application = 2131492891;
    public static final int abc_toolbar_collapse_description = 2131492892;
    public static final int app_name = 2131492893;
    public static final int appbar_scrolling_view_behavior = 2131492894;
    public static final int bottom_sheet_behavior = 2131492895;
    public static final int brvah_app_name = 2131492896;
    public static final int brvah_load_end = 2131492897;
    public static final int brvah_load_failed = 2131492898;
    public static final int brvah_loading = 2131492899;
    public static final int cancel = 2131492900;
    public static final int character_counter_pattern = 2131492901;
    public static final int confirm = 2131492902;
    public static final int delete_address = 2131492903;
    public static final int dialog_tip = 2131492904;
    public static final int edit_profile_right_date = 2131492905;
    public static final int home_app_name = 2131492906;
    public static final int loading = 2131492907;
    public static final int login_auth_ing = 2131492908;
    public static final int login_desc = 2131492909;
    /**
     * This value is two above the previous one, so entry indexes do not follow line order one by
     * one. Never derive an ID by counting fields or adding offsets.
     */
    public static final int password_toggle_content_description = 2131492911;
    public static final int path_password_eye = 2131492912;
    public static final int path_password_eye_mask_strike_through = 2131492913;
    public static final int path_password_eye_mask_visible = 2131492914;
    public static final int path_password_strike_through = 2131492915;
    public static final int permission_calender = 2131492916;
    public static final int permission_call = 2131492917;
    public static final int permission_camera = 2131492918;
    public static final int permission_contact = 2131492919;
    public static final int permission_jump_failed = 2131492920;
    public static final int permission_location = 2131492921;
    public static final int permission_microphone = 2131492922;
    public static final int permission_phone_status = 2131492923;
    public static final int permission_sensor = 2131492924;
    public static final int permission_sms = 2131492925;
    public static final int permission_storage = 2131492926;
    public static final int permission_undefined = 2131492927;
    public static final int refresh_footer_failed = 2131492928;
    public static final int refresh_footer_finish = 2131492929;
    public static final int refresh_footer_loading = 2131492930;
    public static final int refresh_footer_nothing = 2131492931;
    public static final int refresh_footer_pulling = 2131492932;
    public static final int refresh_footer_refreshing = 2131492933;
    public static final int refresh_footer_release = 2131492934;
    public static final int refresh_header_failed = 2131492935;
    public static final int refresh_header_finish = 2131492936;
    public static final int refresh_header_loading = 2131492937;
    public static final int refresh_header_pulling = 2131492938;
    public static final int refresh_header_refreshing = 2131492939;
    public static final int refresh_header_release = 2131492940;
    public static final int refresh_header_update = 2131492941;
    public static final int search_menu_title = 2131492942;
    public static final int srl_component_falsify = 2131492943;
    public static final int srl_content_empty = 2131492944;
    public static final int srl_footer_failed = 2131492945;
    public static final int srl_footer_finish = 2131492946;
    public static final int srl_footer_loading = 2131492947;
    public static final int srl_footer_nothing = 2131492948;
    public static final int srl_footer_pulling = 2131492949;
    public static final int srl_footer_refreshing = 2131492950;
    public static final int srl_footer_release = 2131492951;
    public static final int srl_header_failed = 2131492952;
    public static final int srl_header_finish = 2131492953;
    public static final int srl_header_loading = 2131492954;
    public static final int srl_header_pulling = 2131492955;
    public static final int srl_header_refreshing = 2131492956;
    public static final int srl_header_release = 2131492957;
    public static final int srl_header_secondary = 2131492958;
    public static final int srl_header_update = 2131492959;
    public static final int status_bar_notification_info_overflow = 2131492960;
    /**
     * Another step of two. 2131492962 is 0x7F0C0062, which is entry index 98 under the same
     * package and type prefix.
     */
    public static final int verify_code_not_empty = 2131492962;
}
