/*
 * Holds view identifiers for the fallback dialog's background, title, message and its close,
 * browser and mini-program buttons.
 */
package com.lorretor.app.editor;

public final class R$id {
    public static int background = 2131361917;
    public static int close_app_button = 2131361970;
    public static int fall_back_to_browser_button = 2131362144;
    public static int fall_back_to_wechat_mini_program_button = 2131362145;
    public static int message = 2131362253;
    public static int title = 2131362551;
}
