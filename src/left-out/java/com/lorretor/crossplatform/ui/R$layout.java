/*
 * Layout resource ids for the UI package: the emoji, logo and offline loaders, a player loading
 * overlay, and the player's controls, settings menu and engine option row.
 */
package com.lorretor.crossplatform.ui;

public final class R$layout {
  public static int view_offline_loader = 2131558586;
  public static int player_loading_overlay = 2131558563;
  public static int emoji_loader = 2131558488;
  public static int logo_loader = 2131558500;
  public static int player_engine_option_row = 2131558562;
  public static int player_settings_menu = 2131558564;
  public static int player_controls = 2131558561;
}
