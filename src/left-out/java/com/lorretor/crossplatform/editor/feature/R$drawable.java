/*
 * Android resource ids for the editor's action bar and loader close button drawables.
 */
package com.lorretor.crossplatform.editor.feature;

public final class R$drawable {
	public static int editorx_actionbar_background = 2131230950;
	public static int editorx_loader_close_button_background = 2131230951;
}
