/*
 * Five non-final int constants; R$styleable.RoundCornerImageView lists the same values in the same
 * order.
 */
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

public final class R$attr {
    public static int left_bottom_radius = 2130969386;
    public static int left_top_radius = 2130969387;
    public static int radius = 2130969674;
    public static int right_bottom_radius = 2130969691;
    public static int right_top_radius = 2130969692;
}
