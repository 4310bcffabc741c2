/*
 * XML resource id for the S Pen actions definition used by the editor.
 */
package com.lorretor.crossplatform.editor.feature;

public final class R$xml {
	public static int s_pen_actions = 2132082700;
}
