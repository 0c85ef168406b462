/*
 * Holds integer identifiers for string resources, one public static final int per resource name,
 * which Android code passes to calls such as Context.getString or Resources.getString to fetch
 * text packaged with the app. Nothing here runs at run time; the fields are fixed compile-time
 * constants and the private constructor blocks instances, so they are reached only statically.
 * Each value must equal the number the packaged resource table gives that name, or a lookup with
 * it throws Resources.NotFoundException.
 */
package com.google.android.ads.mediationtestsuite;

/**
 * Declared final with only static members, so it acts as a namespace rather than a type to
 * subclass or instantiate. Because every field is a static final int set from a literal, the Java
 * compiler inlines the number into each class that reads it, so editing a value here changes
 * nothing in already compiled callers until they are rebuilt.
 */
public final class R$string {
    /**
     * Fields are ordered alphabetically by name and their values rise in the same order. The abc_
     * entries from here through abc_toolbar_collapse_description form one unbroken run of 27
     * fields spanning 2131886089 to 2131886115, since 2131886115 minus 2131886089 is 26, plus one
     * for the first entry.
     */
    public static final int abc_action_bar_home_description = 2131886089;
    public static final int abc_action_bar_up_description = 2131886090;
    public static final int abc_action_menu_overflow_description = 2131886091;
    public static final int abc_action_mode_done = 2131886092;
    public static final int abc_activity_chooser_view_see_all = 2131886093;
    public static final int abc_activitychooserview_choose_application = 2131886094;
    public static final int abc_capital_off = 2131886095;
    public static final int abc_capital_on = 2131886096;
    public static final int abc_menu_alt_shortcut_label = 2131886097;
    public static final int abc_menu_ctrl_shortcut_label = 2131886098;
    public static final int abc_menu_delete_shortcut_label = 2131886099;
    public static final int abc_menu_enter_shortcut_label = 2131886100;
    public static final int abc_menu_function_shortcut_label = 2131886101;
    public static final int abc_menu_meta_shortcut_label = 2131886102;
    public static final int abc_menu_shift_shortcut_label = 2131886103;
    public static final int abc_menu_space_shortcut_label = 2131886104;
    public static final int abc_menu_sym_shortcut_label = 2131886105;
    public static final int abc_prepend_shortcut_label = 2131886106;
    public static final int abc_search_hint = 2131886107;
    public static final int abc_searchview_description_clear = 2131886108;
    public static final int abc_searchview_description_query = 2131886109;
    public static final int abc_searchview_description_search = 2131886110;
    public static final int abc_searchview_description_submit = 2131886111;
    public static final int abc_searchview_description_voice = 2131886112;
    public static final int abc_shareactionprovider_share_with = 2131886113;
    public static final int abc_shareactionprovider_share_with_application = 2131886114;
    public static final int abc_toolbar_collapse_description = 2131886115;
    /**
     * The numbering jumps here from 2131886115 to 2131886125, a step of 10, so the values are not
     * contiguous across the class; code must not derive one identifier by adding an offset to
     * another and should name each field directly.
     */
    public static final int appbar_scrolling_view_behavior = 2131886125;
    /**
     * Sits alone between 2131886125 above and 2131886213 below. Like every field here it is an
     * index into the resource table, not the text, so comparing two of these ints tells only
     * whether they name the same resource, never whether their strings read the same.
     */
    public static final int common_google_play_services_unknown_issue = 2131886142;
    /**
     * Start of the gmts_ entries, which run without gaps to gmts_yield_partner_not_tested_message:
     * 112 fields from 2131886213 to 2131886324. Inside this run position and value agree, so
     * gmts_ad_load, the second field, holds 2131886213 plus 1, that is 2131886214.
     */
    public static final int gmts_ad_format_load_success_title = 2131886213;
    public static final int gmts_ad_load = 2131886214;
    public static final int gmts_ad_load_in_progress_title = 2131886215;
    /**
     * The int carries nothing about the shape of its text, so a caller that passes formatting
     * arguments through getString(int, Object...) must match the packaged string, which this class
     * does not describe.
     */
    public static final int gmts_ad_source_custom_event_title_format = 2131886216;
    public static final int gmts_ad_unit_details_title = 2131886217;
    public static final int gmts_ad_unit_format_label_format = 2131886218;
    public static final int gmts_ad_unit_id = 2131886219;
    public static final int gmts_ad_units = 2131886220;
    public static final int gmts_adapter = 2131886221;
    public static final int gmts_adapter_initialization_status = 2131886222;
    public static final int gmts_button_agree = 2131886223;
    public static final int gmts_button_cancel = 2131886224;
    public static final int gmts_button_load_ad = 2131886225;
    public static final int gmts_button_load_ads = 2131886226;
    public static final int gmts_button_ok = 2131886227;
    public static final int gmts_button_show_ad = 2131886228;
    public static final int gmts_button_try_again = 2131886229;
    public static final int gmts_compatible_with_format_ads = 2131886230;
    public static final int gmts_custom_event = 2131886231;
    public static final int gmts_disclaimer_confirmation = 2131886232;
    public static final int gmts_disclaimer_link_text = 2131886233;
    public static final int gmts_disclaimer_text = 2131886234;
    public static final int gmts_disclaimer_title = 2131886235;
    public static final int gmts_error_internal_error = 2131886236;
    public static final int gmts_error_invalid_request = 2131886237;
    public static final int gmts_error_missing_components_message = 2131886238;
    public static final int gmts_error_missing_components_title = 2131886239;
    public static final int gmts_error_network_error = 2131886240;
    public static final int gmts_error_no_fill_message = 2131886241;
    public static final int gmts_error_no_fill_title = 2131886242;
    public static final int gmts_error_unsupported_ad_load_format = 2131886243;
    public static final int gmts_error_yield_partner_no_fill_message = 2131886244;
    public static final int gmts_error_yield_partner_no_fill_title = 2131886245;
    public static final int gmts_failing_ad_units = 2131886246;
    public static final int gmts_format = 2131886247;
    public static final int gmts_format_banner = 2131886248;
    public static final int gmts_format_banner_interstitial = 2131886249;
    public static final int gmts_format_interstitial = 2131886250;
    public static final int gmts_format_native = 2131886251;
    public static final int gmts_format_rewarded = 2131886252;
    public static final int gmts_found = 2131886253;
    public static final int gmts_info_label = 2131886254;
    public static final int gmts_link_text_learn_more = 2131886255;
    public static final int gmts_loading_ads_message = 2131886256;
    public static final int gmts_loading_ads_title = 2131886257;
    public static final int gmts_log_text_app_id_missing = 2131886258;
    public static final int gmts_log_text_device_not_registered = 2131886259;
    public static final int gmts_manifest = 2131886260;
    public static final int gmts_mapped_ad_unit_details_title = 2131886261;
    public static final int gmts_mapped_ad_units = 2131886262;
    public static final int gmts_native_advertiser = 2131886263;
    public static final int gmts_native_body = 2131886264;
    public static final int gmts_native_contains_video_false = 2131886265;
    public static final int gmts_native_contains_video_true = 2131886266;
    public static final int gmts_native_cta = 2131886267;
    public static final int gmts_native_headline = 2131886268;
    public static final int gmts_native_icon = 2131886269;
    public static final int gmts_native_image = 2131886270;
    public static final int gmts_native_price = 2131886271;
    public static final int gmts_native_star_rating = 2131886272;
    public static final int gmts_native_store = 2131886273;
    public static final int gmts_no_ad_units_found = 2131886274;
    public static final int gmts_no_yield_groups_found = 2131886275;
    public static final int gmts_no_yield_partners_found = 2131886276;
    public static final int gmts_not_found = 2131886277;
    public static final int gmts_not_tested_label = 2131886278;
    public static final int gmts_not_tested_message = 2131886279;
    public static final int gmts_not_tested_title = 2131886280;
    public static final int gmts_num_ads_selected = 2131886281;
    /**
     * Callers refer to this field by its exact spelling, so renaming it breaks every source
     * reference that uses the current name until each is updated to match.
     */
    public static final int gmts_open_bidding_load_error_inititialization_format = 2131886282;
    public static final int gmts_open_bidding_load_error_test_device_format = 2131886283;
    public static final int gmts_open_bidding_partner = 2131886284;
    public static final int gmts_open_bidding_partner_format = 2131886285;
    public static final int gmts_open_bidding_partners = 2131886286;
    public static final int gmts_parameter_label = 2131886287;
    public static final int gmts_placeholder_search_ad_source = 2131886288;
    public static final int gmts_placeholder_search_ad_units = 2131886289;
    public static final int gmts_placeholder_search_yield_groups = 2131886290;
    public static final int gmts_placeholder_search_yield_partner = 2131886291;
    public static final int gmts_register_device_button = 2131886292;
    public static final int gmts_register_device_detail = 2131886293;
    public static final int gmts_register_device_dismiss = 2131886294;
    public static final int gmts_register_device_title = 2131886295;
    public static final int gmts_retrieved_assets = 2131886296;
    public static final int gmts_sdk = 2131886297;
    public static final int gmts_search_title = 2131886298;
    public static final int gmts_section_ad_load = 2131886299;
    public static final int gmts_section_ad_source_configuration = 2131886300;
    public static final int gmts_section_ad_unit_info = 2131886301;
    public static final int gmts_section_configuration_errors = 2131886302;
    public static final int gmts_section_implementation = 2131886303;
    public static final int gmts_section_mapped_ad_unit_info = 2131886304;
    public static final int gmts_section_missing_components = 2131886305;
    public static final int gmts_section_open_bidding_ad_sources = 2131886306;
    public static final int gmts_section_open_bidding_yield_partners = 2131886307;
    public static final int gmts_section_waterfall_ad_sources = 2131886308;
    public static final int gmts_section_waterfall_ad_yield_partners = 2131886309;
    public static final int gmts_section_working = 2131886310;
    public static final int gmts_section_yield_group_info = 2131886311;
    public static final int gmts_section_yield_partner_configuration = 2131886312;
    public static final int gmts_status_not_ready = 2131886313;
    public static final int gmts_status_ready = 2131886314;
    public static final int gmts_subtitle_open_bidding_ad_source = 2131886315;
    public static final int gmts_subtitle_waterfall_ad_source = 2131886316;
    public static final int gmts_used_by = 2131886317;
    public static final int gmts_version_string_format = 2131886318;
    public static final int gmts_working_ad_units = 2131886319;
    public static final int gmts_yield_groupID = 2131886320;
    public static final int gmts_yield_group_details_title = 2131886321;
    public static final int gmts_yield_group_format_label_format = 2131886322;
    public static final int gmts_yield_groups = 2131886323;
    public static final int gmts_yield_partner_not_tested_message = 2131886324;
    /**
     * After the gmts_ run the values skip again, from 2131886324 to 2131886327, and further gaps
     * follow at 2131886348 and 2131886350, so neighbouring fields here can differ by more than
     * one.
     */
    public static final int item_view_role_description = 2131886327;
    public static final int mtrl_badge_numberless_content_description = 2131886348;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886350;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886351;
    /**
     * The offline_ entries form a run of seven consecutive values, 2131886384 through 2131886390,
     * in the same alphabetical order as their names.
     */
    public static final int offline_notification_text = 2131886384;
    public static final int offline_notification_title = 2131886385;
    public static final int offline_opt_in_confirm = 2131886386;
    public static final int offline_opt_in_confirmation = 2131886387;
    public static final int offline_opt_in_decline = 2131886388;
    public static final int offline_opt_in_message = 2131886389;
    public static final int offline_opt_in_title = 2131886390;
    public static final int s1 = 2131886764;
    public static final int s2 = 2131886765;
    public static final int s3 = 2131886766;
    public static final int s4 = 2131886767;
    public static final int s5 = 2131886768;
    public static final int s6 = 2131886769;
    public static final int s7 = 2131886770;
    /**
     * search_menu_title and status_bar_notification_info_overflow continue directly after the
     * preceding run, at 2131886771 and 2131886772, the highest values in the class.
     */
    public static final int search_menu_title = 2131886771;
    public static final int status_bar_notification_info_overflow = 2131886772;

    /**
     * Private so no instance can be created; with final on the class, the only use left is static
     * access to the fields above, and nothing in this class calls it.
     */
    private R$string() {
    }
}
