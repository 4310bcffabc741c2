/*
 * Holds the resource ID of one array resource, a default slider gradient.
 */
package com.lorretor.common.ui;

public final class R$array {
  public static int slider_background_default_gradient = 2130903047;
}
