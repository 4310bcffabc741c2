/*
 * Holds view identifiers used to find views in the authorization, loading, error and dialog
 * layouts. All values are distinct, so a lookup by one field never matches another. Names and
 * values ascend together.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R$id {
    public static int auth_title_tv = 2131361886;
    public static int auth_top_divider = 2131361887;
    public static int aweme_web_auth_content_webview = 2131361914;
    public static int cancel = 2131361947;
    public static int click_ll = 2131361965;
    public static int confirm = 2131362057;
    public static int content_fl = 2131362063;
    public static int content_tv = 2131362064;
    public static int custom_dialog_fl = 2131362075;
    public static int double_loading_view = 2131362103;
    public static int error_retry_click = 2131362136;
    public static int error_tips = 2131362137;
    public static int horizontal_divide = 2131362188;
    public static int open_header_view = 2131362314;
    public static int open_loading_group = 2131362315;
    public static int open_rl_container = 2131362316;
    public static int progressBarLayout = 2131362362;
    public static int statusbar_image_view_offset = 2131362506;
    public static int statusbar_status_bar_view = 2131362507;
    public static int tv_confirm = 2131362576;
    public static int tv_content = 2131362577;
    public static int tv_title = 2131362578;
    public static int vertical_divide = 2131362585;
}
