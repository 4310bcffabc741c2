/*
 * Resource ids for two fade animations, looked up by field name.
 */
package com.lorretor.crossplatform.ui;

public final class R$anim {
  public static int fade_in_from_bottom = 2130771997;
  public static int fade_out_to_top = 2130771998;
}
