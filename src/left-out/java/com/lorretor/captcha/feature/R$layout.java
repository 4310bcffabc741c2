/*
 * Holds the integer identifier of one layout resource in a static field.
 */
package com.lorretor.captcha.feature;

public final class R$layout {
    public static int captcha_dialog = 0x7f0d0030;
}
