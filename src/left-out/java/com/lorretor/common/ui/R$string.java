/*
 * Maps string resource names to IDs for labels, dialog texts, permission prompts and error
 * messages. Code passes an ID to Context.getString or Resources.getString to get the text for the
 * current configuration, or gives it to a view or dialog builder that accepts a resource ID. A
 * field is only a key: changing the text means editing the string resource, not this class. IDs
 * climb with field order, which is plain character order, so all_Quit, with its capital letter,
 * sorts before all_agree. The fields are static and not final, so they are read at run time.
 */
package com.lorretor.common.ui;

public final class R$string {
  public static int all_Quit = 2131886109;
  public static int all_agree = 2131886110;
  public static int all_cancel = 2131886111;
  public static int all_close = 2131886112;
  public static int all_close_canva = 2131886113;
  public static int all_continue = 2131886114;
  public static int all_dismiss = 2131886115;
  public static int all_done = 2131886116;
  public static int all_go_back = 2131886117;
  public static int all_grant_permissions = 2131886118;
  public static int all_not_now = 2131886119;
  public static int all_offline_message = 2131886120;
  public static int all_offline_state_message = 2131886121;
  public static int all_offline_title = 2131886122;
  public static int all_ok = 2131886123;
  public static int all_ok_got_it = 2131886124;
  public static int all_recent = 2131886125;
  public static int all_retry = 2131886126;
  public static int all_settings = 2131886127;
  /**
   * The all_ texts are shared across features, so renaming one means updating every reference to
   * it.
   */
  public static int all_unexpected_error = 2131886128;
  public static int all_update = 2131886129;
  public static int all_update_required = 2131886130;
  /**
   * Each banner topic has separate _title and _message IDs, so showing a title and its message
   * takes two lookups.
   */
  public static int camera_access_banner_message = 2131886173;
  public static int camera_access_banner_title = 2131886174;
  public static int camera_and_microphone_access_banner_message = 2131886175;
  public static int camera_and_microphone_access_banner_title = 2131886176;
  /**
   * Permission texts come in per-feature sets such as rationale, rationale title, snackbar and
   * denied_forever, but not every feature has every member: microphone has
   * microphone_permission_rationale_title but no microphone_permission_rationale. Check that a
   * field exists before building its name into new code.
   */
  public static int camera_and_microphone_permission_denied_forever = 2131886177;
  public static int camera_and_microphone_permission_snackbar = 2131886178;
  public static int camera_permission_denied_forever = 2131886179;
  public static int camera_permission_rationale = 2131886180;
  public static int canva_cast_bluetooth_permission_denied_forever = 2131886181;
  public static int canva_cast_bluetooth_permission_rationale_title = 2131886182;
  public static int editor_camera_permission_denied_forever = 2131886246;
  public static int editor_camera_permission_denied_forever_title = 2131886247;
  public static int editor_camera_permission_rationale = 2131886248;
  public static int editor_camera_permission_rationale_title = 2131886249;
  public static int editor_export_permission_denied_forever = 2131886251;
  public static int editor_export_permission_rationale = 2131886252;
  public static int editor_export_permission_rationale_title = 2131886253;
  public static int files_import_generic_failure = 2131886334;
  public static int files_import_generic_partial_failure = 2131886335;
  public static int files_import_unsupported_format_failure = 2131886336;
  public static int huawei_preload_dialog_message = 2131886363;
  public static int huawei_preload_dialog_title = 2131886364;
  public static int images = 2131886366;
  public static int images_and_videos = 2131886367;
  /**
   * The hard, soft and not_supported kill switch texts are separate resources; nothing here
   * chooses among them.
   */
  public static int kill_switch_hard_message = 2131886369;
  public static int kill_switch_hard_title = 2131886370;
  public static int kill_switch_not_supported_button = 2131886371;
  public static int kill_switch_not_supported_message = 2131886372;
  public static int kill_switch_not_supported_title = 2131886373;
  public static int kill_switch_soft_message = 2131886374;
  public static int kill_switch_soft_title = 2131886375;
  public static int local_media_view_permission_denied_forever = 2131886376;
  public static int local_media_view_permission_rationale = 2131886377;
  public static int local_media_view_permission_rationale_title = 2131886378;
  public static int longer_than_usual_message = 2131886390;
  public static int media_access_banner_message = 2131886430;
  public static int media_access_banner_title = 2131886431;
  public static int media_access_blocked = 2131886432;
  public static int microphone_access_banner_message = 2131886433;
  public static int microphone_access_banner_title = 2131886434;
  public static int microphone_permission_denied_forever = 2131886435;
  public static int microphone_permission_rationale_title = 2131886436;
  public static int microphone_permission_snackbar = 2131886437;
  public static int not_implemented_error = 2131886507;
  public static int notification_permission_rationale = 2131886508;
  public static int notification_permission_rationale_title = 2131886509;
  public static int offline_sync_notification_message = 2131886510;
  public static int offline_sync_notification_title = 2131886511;
  /**
   * Five IDs cover this dialog's title, message, two buttons and remember-selection label.
   */
  public static int open_link_adjacently_dialog_message = 2131886512;
  public static int open_link_adjacently_dialog_negative_button = 2131886513;
  public static int open_link_adjacently_dialog_positive_button = 2131886514;
  public static int open_link_adjacently_dialog_remember_selection = 2131886515;
  public static int open_link_adjacently_dialog_title = 2131886516;
  /**
   * A general title, separate from feature-specific titles such as
   * editor_camera_permission_denied_forever_title.
   */
  public static int permission_denied_forever_title = 2131886525;
  public static int permission_rationale_title = 2131886526;
  public static int reload_button_text = 2131886530;
  public static int remote_asset_permission_rationale = 2131886531;
  public static int samsung_kill_switch_message = 2131886536;
  public static int samsung_kill_switch_title = 2131886537;
  public static int share_to_canva_permission_denied_forever = 2131886637;
  public static int share_to_canva_permission_rationale = 2131886638;
  public static int share_to_canva_permission_snackbar = 2131886639;
  public static int start_error_google = 2131886642;
  public static int start_error_wechat = 2131886643;
  public static int top_camera_description = 2131886649;
  public static int top_camera_title = 2131886650;
  public static int top_media_description = 2131886651;
  public static int top_media_title = 2131886652;
  public static int top_notification_description = 2131886653;
  public static int top_notification_title = 2131886654;
  public static int update_webview_dialog_title = 2131886655;
  public static int updating_locale = 2131886656;
  /**
   * Three separate IDs hold the title, message and positive button text of one dialog.
   */
  public static int webview_not_compatible_dialog_message = 2131886657;
  public static int webview_not_compatible_dialog_positive_button = 2131886658;
  public static int webview_not_compatible_dialog_title = 2131886659;
}
