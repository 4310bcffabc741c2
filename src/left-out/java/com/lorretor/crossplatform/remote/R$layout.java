/*
 * Layout resource id for the remote screen's activity.
 */
package com.lorretor.crossplatform.remote;

public final class R$layout {
  public static int activity_remotex = 2131558437;
}
