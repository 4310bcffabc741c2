/*
 * Holds integer identifiers for three view IDs, one static field per name.
 */
package com.lorretor.crossplatform.auth.feature;

public final class R$id {
    public static int layout_container = 0x7f0a01a1;
    public static int loading_view_splash = 0x7f0a01ad;
    public static int webview_container = 0x7f0a0326;
}
