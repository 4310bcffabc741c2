/*
 * Holds the resource IDs of four slide animations, read at run time because the fields are static
 * but not final.
 */
package com.lorretor.common.ui;

public final class R$anim {
  public static int slide_in_left = 2130772015;
  public static int slide_in_right = 2130772016;
  public static int slide_out_left = 2130772017;
  public static int slide_out_right = 2130772018;
}
