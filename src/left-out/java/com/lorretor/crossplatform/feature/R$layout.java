/*
 * Layout resource id for the base feature's activity_fake_modex screen.
 */
package com.lorretor.crossplatform.feature;

public final class R$layout {
	public static int activity_fake_modex = 2131558431;
}
