/*
 * String resource ids for the editor's autosave notice and its S Pen tool labels.
 */
package com.lorretor.crossplatform.editor.feature;

public final class R$string {
	public static int editor_canva_autosaves_your_design = 2131886250;
	public static int s_pen_color_palette = 2131886532;
	public static int s_pen_eraser = 2131886533;
	public static int s_pen_ink_attributes = 2131886534;
	public static int s_pen_previous_tool = 2131886535;
}
