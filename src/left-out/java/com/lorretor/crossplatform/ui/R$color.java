package com.lorretor.crossplatform.ui;

/**
 * Color resource ids for the emoji loader. emoji_loader_background shares its name with a drawable
 * id but has a different value, so each must be read through its own class.
 */
public final class R$color {
  public static int emoji_loader_background_mask = 2131099833;
  public static int emoji_loader_title = 2131099837;
  public static int emoji_loader_text_color = 2131099836;
  public static int emoji_loader_background_transparent = 2131099834;
  public static int emoji_loader_shadow_tint = 2131099835;
  public static int emoji_loader_background = 2131099832;
}
