/*
 * View ids for the base feature's layout container and web view container.
 */
package com.lorretor.crossplatform.feature;

public final class R$id {
	public static int layout_container = 2131362209;
	public static int webview_container = 2131362598;
}
