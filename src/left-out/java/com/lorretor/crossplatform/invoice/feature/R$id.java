/*
 * View ids for the invoice feature's layout container, loading view and web view container.
 */
package com.lorretor.crossplatform.invoice.feature;

public final class R$id {
	public static int layout_container = 2131362209;
	public static int loading_view = 2131362220;
	public static int webview_container = 2131362598;
}
