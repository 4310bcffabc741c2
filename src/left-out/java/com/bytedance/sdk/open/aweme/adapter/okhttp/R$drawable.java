/*
 * Holds drawable resource identifiers for the retry background, the title bar back icons and
 * selector, and the custom dialog background.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R$drawable {
    public static int aweme_open_common_retry_bg = 2131230875;
    public static int icon_web_authorize_titlebar_back = 2131231016;
    public static int openplatform_auth_backpress_icon = 2131231094;
    public static int openplatform_open_custom_dialog_bg = 2131231095;
    public static int selector_web_authorize_titlebar_back = 2131231126;
}
