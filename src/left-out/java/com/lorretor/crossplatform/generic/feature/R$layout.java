/*
 * Layout resource id for the generic feature's activity screen.
 */
package com.lorretor.crossplatform.generic.feature;

public final class R$layout {
	public static int activity_genericx = 2131558432;
}
