/*
 * Holds integer identifiers for four color resources, one static field per resource name.
 */
package com.lorretor.auth.aliyun;

public final class R$color {
    public static int auth_page_agree_button_text_color = 0x7f060025;
    public static int auth_page_phone_number_text_color = 0x7f060026;
    public static int auth_page_privacy_link_text_color = 0x7f060027;
    public static int auth_page_privacy_text_color = 0x7f060028;
}
