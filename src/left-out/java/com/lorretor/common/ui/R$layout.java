/*
 * Layout resource IDs that LayoutInflater.inflate or setContentView accept to build a view
 * hierarchy.
 */
package com.lorretor.common.ui;

public final class R$layout {
  public static int determinate_progress_button = 2131558484;
  public static int dialog = 2131558485;
  public static int preload_dialog = 2131558565;
  public static int preload_mobile_web_dialog = 2131558566;
  public static int progress_button = 2131558567;
}
