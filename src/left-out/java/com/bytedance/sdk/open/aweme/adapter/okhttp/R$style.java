/*
 * Holds the style resource identifier for the custom dialog.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R$style {
    public static int custom_dialog = 2131953110;
}
