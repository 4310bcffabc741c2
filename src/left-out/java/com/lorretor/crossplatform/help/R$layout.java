/*
 * Layout resource id for the help feature's activity screen.
 */
package com.lorretor.crossplatform.help;

public final class R$layout {
	public static int activity_helpx_v2 = 2131558433;
}
