/*
 * Pairs the rounded image view's attribute array with index constants that point into it.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R$styleable {
    public static int RoundCornerImageView_left_bottom_radius = 0;
    public static int RoundCornerImageView_left_top_radius = 1;
    /**
     * Each index picks an array slot. For example, 2 selects 2130969674, the same value as the
     * radius attribute.
     */
    public static int RoundCornerImageView_radius = 2;
    public static int RoundCornerImageView_right_bottom_radius = 3;
    public static int RoundCornerImageView_right_top_radius = 4;
    public static int[] RoundCornerImageView = {2130969386, 2130969387, 2130969674, 2130969691, 2130969692};
}
