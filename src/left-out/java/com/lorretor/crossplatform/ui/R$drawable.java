package com.lorretor.crossplatform.ui;

/**
 * Drawable resource ids for the UI package, each a static int that is not final, so the compiler
 * reads the field at every use instead of inlining a constant. Names with the player_ prefix form
 * one group, and unprefixed names such as duck, rocket and palette form another. The fields are
 * sorted by neither name nor value.
 */
public final class R$drawable {
  public static int holding_back_tears = 2131230960;
  public static int offline_progress_drawable = 2131231093;
  /**
   * Same name as a color id for the emoji loader, with a different value.
   */
  public static int emoji_loader_background = 2131230952;
  public static int sunglasses = 2131231141;
  public static int duck = 2131230948;
  public static int star = 2131231138;
  public static int heart_hands = 2131230959;
  public static int chefs_kiss = 2131230895;
  public static int player_bg_badge_engine_nve = 2131231098;
  public static int player_bg_button = 2131231100;
  public static int player_bg_settings_menu = 2131231102;
  public static int shushing_face = 2131231134;
  public static int rainy_umbrella = 2131231116;
  public static int player_seekbar_thumb = 2131231108;
  public static int magnifying_glass = 2131231031;
  public static int rocket = 2131231121;
  public static int drum = 2131230947;
  public static int bulb = 2131230884;
  public static int player_bg_gradient = 2131231101;
  public static int magic_wand = 2131231030;
  public static int red_heart = 2131231117;
  public static int player_bg_switch_track_off = 2131231103;
  public static int player_ic_chevron_right = 2131231107;
  public static int starstruck = 2131231139;
  public static int player_ic_checkmark = 2131231106;
  public static int player_bg_switch_track_on = 2131231104;
  public static int player_ic_arrow_back = 2131231105;
  public static int player_bg_badge_native_overlay = 2131231099;
  public static int sparkles = 2131231135;
  public static int player_switch_thumb = 2131231109;
  public static int player_switch_track = 2131231110;
  public static int palette = 2131231096;
  public static int handshake = 2131230957;
  /**
   * shadow and sparkles also exist as view ids in this package's id class; the values differ, so
   * the two must not be swapped.
   */
  public static int shadow = 2131231133;
  public static int heart_eyes = 2131230958;
}
