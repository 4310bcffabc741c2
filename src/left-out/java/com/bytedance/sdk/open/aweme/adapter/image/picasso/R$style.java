/*
 * Holds one non-final public static int, custom_dialog.
 */
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

public final class R$style {
    public static int custom_dialog = 2131953110;
}
