/*
 * Holds the integer identifier of one layout resource in a static field.
 */
package com.lorretor.crossplatform.auth.feature;

public final class R$layout {
    public static int activity_loginx = 0x7f0d0023;
}
