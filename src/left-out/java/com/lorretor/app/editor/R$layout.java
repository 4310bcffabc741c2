/*
 * Holds the layout identifier for the web view fallback dialog.
 */
package com.lorretor.app.editor;

public final class R$layout {
    public static int webview_fallback_dialog = 2131558587;
}
