/*
 * Pairs an int array with index constants: each index field gives the position in
 * RoundCornerImageView of the R$attr value with the matching name.
 */
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

public final class R$styleable {
    public static int[] RoundCornerImageView = {2130969386, 2130969387,
            2130969674, 2130969691, 2130969692};
    /**
     * Indices 0 to 4 follow the array order, so reordering the array means changing these to
     * match.
     */
    public static int RoundCornerImageView_left_bottom_radius = 0;
    public static int RoundCornerImageView_left_top_radius = 1;
    public static int RoundCornerImageView_radius = 2;
    public static int RoundCornerImageView_right_bottom_radius = 3;
    public static int RoundCornerImageView_right_top_radius = 4;
}
