/*
 * Twenty public static int constants whose values are consecutive from first to last in field
 * order; none is final.
 */
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

public final class R$string {

    public static int aweme_loading = 2131886141;

    public static int aweme_open_auth_title = 2131886142;

    public static int aweme_open_dialog_cancel = 2131886143;

    public static int aweme_open_dialog_confirm = 2131886144;

    public static int aweme_open_error_tips_cancel = 2131886145;

    /**
     * The three network_error_ names cover a confirm choice, a tips text and a title.
     */
    public static int aweme_open_network_error_confirm = 2131886146;

    public static int aweme_open_network_error_tips = 2131886147;

    public static int aweme_open_network_error_title = 2131886148;

    public static int aweme_open_request_click_to_retry = 2131886149;

    public static int aweme_open_request_error = 2131886150;

    /**
     * The nine aweme_open_ssl_ constants, from ssl_cancel to ssl_warning, form one consecutive
     * block named after certificate problems and the choices offered for them.
     */
    public static int aweme_open_ssl_cancel = 2131886151;

    public static int aweme_open_ssl_continue = 2131886152;

    public static int aweme_open_ssl_error = 2131886153;

    public static int aweme_open_ssl_expired = 2131886154;

    public static int aweme_open_ssl_mismatched = 2131886155;

    public static int aweme_open_ssl_notyetvalid = 2131886156;

    public static int aweme_open_ssl_ok = 2131886157;

    public static int aweme_open_ssl_untrusted = 2131886158;

    public static int aweme_open_ssl_warning = 2131886159;

    public static int aweme_open_web_auth_cancel = 2131886160;
}
