/*
 * Holds integer identifiers for ten integer resources; each field is a resource ID, not the
 * height, offset or size itself, so the real number comes from reading the resource through
 * Resources.
 */
package com.lorretor.auth.aliyun;

public final class R$integer {
    public static int auth_dialog_agree_button_offset_y = 0x7f0b0003;
    public static int auth_dialog_height = 0x7f0b0004;
    public static int auth_dialog_phone_number_offset_y = 0x7f0b0005;
    public static int auth_page_agree_button_height = 0x7f0b0006;
    public static int auth_page_agree_button_offset_y = 0x7f0b0007;
    public static int auth_page_agree_button_text_size = 0x7f0b0008;
    public static int auth_page_padding_horizontal_integer = 0x7f0b0009;
    public static int auth_page_phone_number_offset_y = 0x7f0b000a;
    public static int auth_page_phone_number_text_size = 0x7f0b000b;
    public static int auth_page_terms_text_size = 0x7f0b000c;
}
