/*
 * Dimension resource ids for the eyedropper feature's marker, held as static int fields.
 */
package com.lorretor.eyedropper.feature;

public final class R$dimen {
    public static int marker_border_width = 2131166031;
    public static int marker_selected_color_width = 2131166032;
    public static int marker_size = 2131166033;
    public static int marker_viewfinder_round_corners = 2131166034;
}
