/*
 * Holds the integer identifier of one string resource in a static field.
 */
package com.lorretor.common;

public final class R$string {
    public static int locale_language_tag = 0x7f12012b;
}
