/*
 * Holds the integer identifier of one layout resource in a static field.
 */
package com.lorretor.crossplatform.checkout.feature;

public final class R$layout {
    public static int activity_checkoutx = 0x7f0d001d;
}
