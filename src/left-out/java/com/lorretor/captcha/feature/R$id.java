/*
 * Holds integer identifiers for two view IDs, one static field each.
 */
package com.lorretor.captcha.feature;

public final class R$id {
    public static int topGuide = 0x7f0a02ff;
    public static int webView = 0x7f0a0325;
}
