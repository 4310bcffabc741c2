/*
 * Holds two integer resource IDs; Resources.getInteger returns their values.
 */
package com.lorretor.common.ui;

public final class R$integer {
  public static int feedback_bar_delay_millis = 2131427347;
  public static int rtl_scaleX = 2131427410;
}
