/*
 * Holds integer color resource identifiers for the loading view, the network error dialog and a
 * primary system color. Code passes these numbers to resource lookups instead of literal colors.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R$color {
    public static int aweme_loading_view_background = 2131099689;
    public static int aweme_loading_view_text_color = 2131099690;
    public static int aweme_network_error_button_color = 2131099691;
    public static int aweme_network_error_content_color = 2131099692;
    public static int aweme_network_error_dialog_bg = 2131099693;
    public static int aweme_network_error_title_color = 2131099694;
    public static int aweme_open_loading_color1 = 2131099695;
    public static int aweme_open_loading_color2 = 2131099696;
    public static int open_platform_common_System_Primary = 2131100695;
}
