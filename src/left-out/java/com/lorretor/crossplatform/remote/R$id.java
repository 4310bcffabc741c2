/*
 * View ids for the remote screen; the settings feature's id class repeats these same names and
 * values.
 */
package com.lorretor.crossplatform.remote;

public final class R$id {
  public static int loading_view = 2131362220;
  public static int webview_container = 2131362598;
  public static int layout_container = 2131362209;
}
