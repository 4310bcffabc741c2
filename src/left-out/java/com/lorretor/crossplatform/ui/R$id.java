/*
 * View ids for the UI package's layouts, one static int per id, listed in no name or value order.
 */
package com.lorretor.crossplatform.ui;

public final class R$id {
  public static int engine_name_label = 2131362131;
  /**
   * sparkles and shadow here are view ids; drawables with the same names have other values in the
   * drawable class.
   */
  public static int sparkles = 2131362482;
  public static int checkmark_icon = 2131361961;
  public static int debug_player_badge = 2131362080;
  public static int current_time_label = 2131362072;
  public static int reload_button = 2131362386;
  public static int fps_switch = 2131362163;
  public static int shadow = 2131362464;
  public static int settings_root = 2131362463;
  public static int guideline_center_horizontal = 2131362178;
  public static int home = 2131362184;
  public static int play_pause_button = 2131362351;
  public static int menu_card = 2131362252;
  public static int duration_label = 2131362114;
  public static int background_guideline = 2131361918;
  public static int editor = 2131362122;
  public static int progress_bar = 2131362363;
  public static int toolbar = 2131362556;
  public static int gear_button = 2131362168;
  public static int bottom_gradient = 2131361931;
  public static int emoji = 2131362125;
  public static int back_arrow_button = 2131361916;
  public static int fps_toggle_row = 2131362164;
  public static int debug_engine_badge = 2131362079;
  public static int loading_spinner = 2131362219;
  public static int status_text = 2131362505;
  public static int mute_button = 2131362287;
  public static int seek_bar = 2131362421;
  public static int progress_row = 2131362367;
  /**
   * offline_progress_bar is a view id; the drawable class holds offline_progress_drawable under a
   * different name and value.
   */
  public static int offline_progress_bar = 2131362311;
  public static int title = 2131362551;
  public static int text_switcher = 2131362542;
}
