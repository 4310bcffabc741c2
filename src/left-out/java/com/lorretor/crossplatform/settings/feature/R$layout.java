/*
 * Layout resource id for the settings feature's activity.
 */
package com.lorretor.crossplatform.settings.feature;

public final class R$layout {
  public static int activity_settingsx_v2 = 2131558438;
}
