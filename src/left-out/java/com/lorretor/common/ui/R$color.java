/*
 * Maps color resource names to the integer IDs that lookups such as Resources.getColor or
 * ContextCompat.getColor accept. A field holds an ID, not an ARGB value, so passing it straight to
 * setTextColor or a paint would draw whatever color that integer encodes rather than the
 * resource's color. The IDs rise with the alphabetical field order but skip numbers, so no ID can
 * be worked out from a neighbor's. The fields are static and not final, so they are read at run
 * time and are not compile-time constants.
 */
package com.lorretor.common.ui;

public final class R$color {
  /**
   * Each alpha-suffixed variant below is its own resource with its own ID, so code must name the
   * variant it wants instead of deriving it from this one.
   */
  public static int almost_black = 2131099675;
  public static int almost_black_alpha_10 = 2131099676;
  public static int almost_black_alpha_15 = 2131099677;
  public static int almost_black_alpha_20 = 2131099678;
  public static int almost_black_alpha_30 = 2131099679;
  public static int almost_black_alpha_45 = 2131099680;
  public static int almost_black_alpha_65 = 2131099681;
  public static int appbar_search_background = 2131099684;
  public static int black = 2131099702;
  public static int black_alpha33 = 2131099703;
  public static int black_alpha60 = 2131099704;
  public static int bluey_grey = 2131099705;
  public static int brand_gradient_purple = 2131099706;
  public static int button_icon_state_list_dark = 2131099717;
  public static int button_tab_text_color_dark = 2131099720;
  /**
   * The _dark and _light pairs are separate IDs; this class does not choose between them, so the
   * caller or theme must.
   */
  public static int colorAccent_dark = 2131099727;
  public static int colorAccent_light = 2131099728;
  public static int colorButtonDownstate_dark = 2131099729;
  public static int colorButtonNormal_dark = 2131099730;
  public static int colorIconDownstate_dark = 2131099731;
  public static int colorPrimaryDark_dark = 2131099732;
  public static int colorPrimaryDark_light = 2131099733;
  public static int colorPrimary_dark = 2131099734;
  public static int colorPrimary_light = 2131099735;
  public static int dark_blue = 2131099782;
  public static int dark_blue_lighten12 = 2131099783;
  public static int dark_gold = 2131099784;
  public static int dark_green = 2131099785;
  public static int dark_grey = 2131099786;
  public static int dark_red = 2131099787;
  public static int dialog_negative_button = 2131099826;
  public static int dialog_negative_button_background = 2131099827;
  public static int fab_dark = 2131099843;
  public static int green = 2131099846;
  public static int green_dark = 2131099847;
  public static int grey = 2131099848;
  public static int light_dialog_message = 2131099851;
  public static int light_dialog_title = 2131099852;
  public static int light_gold = 2131099853;
  public static int light_green = 2131099854;
  public static int light_grey = 2131099855;
  public static int light_red = 2131099856;
  public static int login_highlight = 2131099857;
  public static int login_normal = 2131099858;
  /**
   * The IDs jump here from 2131099858 to 2131100629, one of the gaps in the numbering.
   */
  public static int mono_canva_black_45 = 2131100629;
  public static int mono_grey_light = 2131100630;
  public static int mono_grey_mid = 2131100631;
  public static int offline_full_overlay_icon = 2131100689;
  public static int offline_full_overlay_text = 2131100690;
  public static int purple = 2131100705;
  public static int purple_alpha60 = 2131100706;
  public static int purple_progress_button_text_color = 2131100707;
  public static int radio_button_background = 2131100708;
  public static int radio_button_text_color = 2131100709;
  public static int red = 2131100710;
  public static int shadow_end_color = 2131100717;
  public static int shadow_start_color = 2131100718;
  public static int slider_grey = 2131100719;
  public static int splash_background_color = 2131100720;
  /**
   * Shares its name with R$attr.textColorError but has a different ID: the attr ID is resolved
   * through a theme, while this one points straight at a color.
   */
  public static int textColorError = 2131100727;
  public static int textColorPrimary_dark = 2131100728;
  public static int textColorSecondary_dark = 2131100729;
  public static int text_grey = 2131100730;
  public static int transparent = 2131100733;
  public static int turquoise = 2131100734;
  public static int turquoise_alpha60 = 2131100735;
  public static int turquoise_dark = 2131100736;
  public static int web_almost_black = 2131100737;
  public static int web_black = 2131100738;
  public static int web_grey_dark = 2131100739;
  public static int web_mono_grey_light = 2131100740;
  public static int web_white_alpha_7 = 2131100741;
  public static int white = 2131100742;
  public static int white_alpha0 = 2131100743;
  public static int white_alpha40 = 2131100744;
  public static int white_alpha65 = 2131100745;
  public static int white_darken30 = 2131100746;
}
