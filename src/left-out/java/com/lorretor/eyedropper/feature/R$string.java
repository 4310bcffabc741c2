/*
 * String resource ids for the eyedropper feature, held as static int fields.
 */
package com.lorretor.eyedropper.feature;

public final class R$string {
    public static int color_picker = 2131886213;
    public static int move_the_eyedropper_to_choose_a_colour = 2131886438;
}
