/*
 * View ids for the home screen's emoji, offline and static loading views, including the splash
 * variant, and its web view container.
 */
package com.lorretor.crossplatform.home.feature;

public final class R$id {
	public static int emoji_loading_view = 2131362126;
	public static int offline_loading_view = 2131362310;
	public static int static_loading_view = 2131362503;
	public static int static_loading_view_splash = 2131362504;
	public static int webview_container = 2131362598;
}
