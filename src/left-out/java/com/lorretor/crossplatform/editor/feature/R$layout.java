/*
 * Layout resource ids for the editor activity, its ink view and its loader.
 */
package com.lorretor.crossplatform.editor.feature;

public final class R$layout {
	public static int activity_web_editor = 2131558440;
	public static int editorx_ink = 2131558486;
	public static int editorx_loader = 2131558487;
}
