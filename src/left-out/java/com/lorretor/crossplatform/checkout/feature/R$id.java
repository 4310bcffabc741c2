/*
 * Holds three view IDs with the same names and values as the canvacast copy.
 */
package com.lorretor.crossplatform.checkout.feature;

public final class R$id {
    public static int layout_container = 0x7f0a01a1;
    public static int loading_view = 0x7f0a01ac;
    public static int webview_container = 0x7f0a0326;
}
