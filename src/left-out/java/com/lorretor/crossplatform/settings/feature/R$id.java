/*
 * View ids that match the remote package's id class, name for name and value for value.
 */
package com.lorretor.crossplatform.settings.feature;

public final class R$id {
  public static int loading_view = 2131362220;
  public static int webview_container = 2131362598;
  public static int layout_container = 2131362209;
}
