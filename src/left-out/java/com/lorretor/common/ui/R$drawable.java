/*
 * Gives drawable resource IDs for icons, button and dialog backgrounds, progress bars and splash
 * images. Code passes an ID to a lookup such as ContextCompat.getDrawable, or to setImageResource
 * or setBackgroundResource, which loads the drawable at that moment. The IDs rise with the
 * alphabetical field order, with gaps. The fields are static but not final, so they are read at
 * run time.
 */
package com.lorretor.common.ui;

public final class R$drawable {
  public static int action_bar_background = 2131230860;
  public static int button_background = 2131230885;
  /**
   * These four radio backgrounds match by name the R$attr entries namedRadioButtonInner, Left,
   * Only and Right, but those attrs have IDs of their own.
   */
  public static int button_background_radio_inner = 2131230886;
  public static int button_background_radio_left = 2131230887;
  public static int button_background_radio_only = 2131230888;
  public static int button_background_radio_right = 2131230889;
  public static int button_background_transparent_square = 2131230890;
  public static int button_green_background = 2131230891;
  public static int button_purple_background = 2131230892;
  public static int button_red_background = 2131230893;
  public static int button_square_green_background = 2131230894;
  /**
   * Shares its name with R$layout.determinate_progress_button, but this ID, 2131230941, names a
   * drawable while the layout's is 2131558484, so the two cannot be swapped.
   */
  public static int determinate_progress_button = 2131230941;
  public static int dialog_background = 2131230942;
  public static int dialog_bottom_background = 2131230943;
  public static int dialog_negative_button_background = 2131230944;
  public static int dialog_positive_button_background = 2131230945;
  public static int dropshadow_upward = 2131230946;
  public static int editor_searchview_background = 2131230949;
  public static int home_searchview_background = 2131230961;
  public static int ic_arrow_back = 2131230962;
  public static int ic_arrow_back_white = 2131230964;
  public static int ic_camera = 2131230972;
  public static int ic_chevron_small = 2131230973;
  public static int ic_cross = 2131230977;
  public static int ic_folder = 2131230980;
  public static int ic_graphic = 2131230981;
  public static int ic_home = 2131230982;
  public static int ic_info = 2131230983;
  public static int ic_mic = 2131230992;
  public static int ic_notification = 2131230998;
  public static int ic_notification_large = 2131230999;
  public static int ic_pause = 2131231003;
  public static int ic_play_filled = 2131231004;
  public static int ic_reload = 2131231005;
  public static int ic_search = 2131231006;
  public static int ic_search_clear = 2131231008;
  public static int ic_settings = 2131231009;
  public static int ic_share_arrow = 2131231010;
  public static int ic_sound = 2131231011;
  public static int ic_sound_slash = 2131231012;
  public static int ic_tick = 2131231014;
  public static int logo_word_gradient = 2131231017;
  public static int placeholder = 2131231097;
  public static int progressbar = 2131231111;
  public static int progressbar_white = 2131231112;
  public static int round_background = 2131231122;
  public static int round_background_blue = 2131231123;
  public static int round_boarder = 2131231124;
  public static int selectable_background_borderless = 2131231125;
  public static int splash = 2131231136;
  public static int splash_logo = 2131231137;
  public static int toggle_button_dark = 2131231143;
  public static int very_round_background_white = 2131231146;
  public static int vpn_key = 2131231147;
}
