/*
 * View id constants the editor feature uses to find views in its layouts, such as the toolbar,
 * canvas, ink view, loading views and web view container.
 */
package com.lorretor.crossplatform.editor.feature;

public final class R$id {
	public static int background = 2131361917;
	public static int button_container = 2131361944;
	public static int canvas = 2131361949;
	public static int close = 2131361969;
	public static int container = 2131362060;
	/**
	 * Same value as in the home feature's R$id, as is offline_loading_view, so both packages refer
	 * to one shared id.
	 */
	public static int emoji_loading_view = 2131362126;
	public static int offline_loading_view = 2131362310;
	public static int overlay = 2131362337;
	public static int progress = 2131362361;
	public static int root_container = 2131362396;
	public static int spinner_loading_view = 2131362484;
	public static int stylus_ink_view = 2131362510;
	public static int toast = 2131362554;
	public static int toolbar = 2131362556;
	public static int toolbar_start = 2131362557;
	public static int webview_container = 2131362598;
}
