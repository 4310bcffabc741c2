/*
 * Holds integer identifiers for eight dimension resources, one static field per name; each value
 * is a resource ID to resolve through Resources, not a size in pixels.
 */
package com.lorretor.auth.aliyun;

public final class R$dimen {
    public static int auth_page_back_icon_size = 0x7f070053;
    public static int auth_page_logo_height = 0x7f070054;
    public static int auth_page_logo_margin_top = 0x7f070055;
    public static int auth_page_other_phone_number_button_margin_top = 0x7f070056;
    public static int auth_page_title_margin_start = 0x7f070057;
    public static int auth_page_title_margin_top = 0x7f070058;
    public static int auth_page_title_size = 0x7f070059;
    public static int auth_page_title_text_size = 0x7f07005a;
}
