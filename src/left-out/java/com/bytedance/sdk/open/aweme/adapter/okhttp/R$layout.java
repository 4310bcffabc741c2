/*
 * Holds layout resource identifiers for the loading views, the common error page, the network
 * error dialog, the web authorization screen and the custom dialog.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R$layout {
    public static int aweme_open_loading_layout = 2131558445;
    public static int layout_aweme_open_common_error = 2131558496;
    public static int layout_open_loading_view = 2131558497;
    public static int layout_open_network_error_dialog = 2131558498;
    public static int layout_open_web_authorize = 2131558499;
    public static int openplatform_open_custom_dialog = 2131558560;
}
