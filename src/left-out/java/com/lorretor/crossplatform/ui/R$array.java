/*
 * Array resource ids for the emoji loader's text gradient and its gradient positions.
 */
package com.lorretor.crossplatform.ui;

public final class R$array {
  public static int emoji_loader_text_gradient_positions = 2130903045;
  public static int emoji_loader_text_gradient = 2130903044;
}
