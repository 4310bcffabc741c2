/*
 * Layout resource id for the home feature's web activity.
 */
package com.lorretor.crossplatform.home.feature;

public final class R$layout {
	public static int activity_web_home = 2131558441;
}
