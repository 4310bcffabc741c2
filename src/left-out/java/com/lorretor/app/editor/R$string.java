/*
 * Holds string resource identifiers for the app name, channel texts, preload and fallback dialog
 * texts, and service configuration values. Callers look each value up by these numbers.
 */
package com.lorretor.app.editor;

public final class R$string {
    public static int app_name = 2131886134;
    /**
     * Channel strings come in description and name pairs, with eight pairs in all.
     */
    public static int channel_canva_alerts_description = 2131886184;
    public static int channel_canva_alerts_name = 2131886185;
    public static int channel_canva_tips_description = 2131886186;
    public static int channel_canva_tips_name = 2131886187;
    public static int channel_comments_description = 2131886188;
    public static int channel_comments_name = 2131886189;
    public static int channel_design_share_description = 2131886190;
    public static int channel_design_share_name = 2131886191;
    public static int channel_folder_share_description = 2131886192;
    public static int channel_folder_share_name = 2131886193;
    public static int channel_new_templates_description = 2131886194;
    public static int channel_new_templates_name = 2131886195;
    public static int channel_team_invite_description = 2131886196;
    public static int channel_team_invite_name = 2131886197;
    public static int channel_weekly_description = 2131886198;
    public static int channel_weekly_name = 2131886199;
    /**
     * The preload strings form two sets, a plain dialog and a mobile web dialog. Each set has a
     * title, a message and two button texts.
     */
    public static int china_preload_dialog_negative_button_text = 2131886203;
    public static int china_preload_dialog_positive_button_text = 2131886204;
    public static int china_preload_dialog_title = 2131886205;
    /**
     * The plain dialog's message field is spelled dilog and must be referenced with that exact
     * name.
     */
    public static int china_preload_dilog_message = 2131886206;
    public static int china_preload_mobile_web_dialog_message = 2131886207;
    public static int china_preload_mobile_web_dialog_negative_button_text = 2131886208;
    public static int china_preload_mobile_web_dialog_positive_button_text = 2131886209;
    public static int china_preload_mobile_web_dialog_title = 2131886210;
    public static int com_braze_delayed_initialization_analytics_behavior = 2131886215;
    /**
     * This value is lower than the one above it, so field order does not follow value order.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886214;
    public static int facebook_app_id = 2131886324;
    public static int facebook_client_token = 2131886325;
    public static int fall_back_dialog_message = 2131886326;
    public static int fall_back_dialog_title = 2131886327;
    public static int fall_back_to_browser_button_text = 2131886328;
    public static int fall_back_to_wechat_mini_program_button_text = 2131886329;
    public static int file_provider_authority = 2131886333;
    /**
     * From here through google_storage_bucket, along with project_id, the entries hold service
     * configuration values rather than display text.
     */
    public static int firebase_database_url = 2131886344;
    public static int gcm_defaultSenderId = 2131886345;
    public static int google_api_key = 2131886349;
    public static int google_app_id = 2131886350;
    public static int google_crash_reporting_api_key = 2131886351;
    public static int google_storage_bucket = 2131886352;
    public static int open_with_canva_label = 2131886517;
    public static int partnership_preload_dialog_message_with_terms = 2131886518;
    public static int partnership_preload_dialog_title = 2131886519;
    public static int project_id = 2131886527;
}
