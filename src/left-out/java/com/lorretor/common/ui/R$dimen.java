/*
 * Lists dimension resource IDs for sizes, paddings, radii and text metrics used by this UI
 * library. Code turns an ID into pixels with a Resources call such as getDimension or
 * getDimensionPixelSize, which applies the device density. The fields are static but not final, so
 * they are read at run time and cannot be switch case labels.
 */
package com.lorretor.common.ui;

public final class R$dimen {
  public static int action_bar_size = 2131165265;
  public static int button_height = 2131165277;
  public static int button_minwidth = 2131165278;
  public static int button_padding = 2131165279;
  public static int button_radius = 2131165280;
  public static int circle_progress_bar_stroke_width = 2131165284;
  public static int corner_radius = 2131165328;
  public static int editbar_size = 2131165384;
  public static int editor_search_icon_padding = 2131165385;
  public static int editor_search_text = 2131165386;
  public static int home_search_icon_padding = 2131165398;
  public static int home_search_text = 2131165399;
  public static int imagefilter_button_border_width = 2131165400;
  /**
   * The keyline fields are declared in string order, not numeric order, so keyline_4 follows
   * keyline_36 and keyline_8 follows keyline_72; their IDs rise in that same string order, not by
   * the number in the name.
   */
  public static int keyline_12 = 2131165404;
  public static int keyline_16 = 2131165405;
  public static int keyline_24 = 2131165406;
  public static int keyline_32 = 2131165407;
  public static int keyline_36 = 2131165408;
  public static int keyline_4 = 2131165409;
  public static int keyline_40 = 2131165410;
  public static int keyline_48 = 2131165411;
  public static int keyline_64 = 2131165412;
  public static int keyline_72 = 2131165413;
  public static int keyline_8 = 2131165414;
  public static int keyline_80 = 2131165415;
  public static int keyline_84 = 2131165416;
  public static int overlay_offline_icon_height_percent = 2131166285;
  public static int overlay_offline_icon_margin_bottom = 2131166286;
  public static int overlay_offline_text_horizontal_margin = 2131166287;
  public static int palette_button_margin = 2131166288;
  public static int search_text_padding = 2131166290;
  public static int search_view_background_radius = 2131166291;
  public static int text_huge = 2131166299;
  public static int text_input_border = 2131166300;
  public static int text_input_radius = 2131166301;
  public static int text_large = 2131166302;
  /**
   * The letter and line spacing entries are dimen resources just like the text sizes, and each
   * needs its own lookup; nothing here ties a size to its spacing.
   */
  public static int text_large_letter_spacing = 2131166303;
  public static int text_large_line_spacing = 2131166304;
  public static int text_medium = 2131166305;
  public static int text_medium_letter_spacing = 2131166306;
  public static int text_medium_line_spacing = 2131166307;
  public static int text_micro = 2131166308;
  public static int text_micro_letter_spacing = 2131166309;
  public static int text_micro_line_spacing = 2131166310;
  public static int text_regular = 2131166311;
  public static int text_regular_letter_spacing = 2131166312;
  public static int text_regular_line_spacing = 2131166313;
  public static int text_small = 2131166314;
  public static int text_small_letter_spacing = 2131166315;
  public static int text_small_line_spacing = 2131166316;
  public static int tooltip_arrow_size = 2131166317;
  public static int tooltip_radius = 2131166323;
}
