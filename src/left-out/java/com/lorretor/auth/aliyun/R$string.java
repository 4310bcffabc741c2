/*
 * Holds integer identifiers for three string resources, one static field each.
 */
package com.lorretor.auth.aliyun;

public final class R$string {
    public static int auth_page_agree_button = 0x7f120039;
    public static int auth_page_other_button = 0x7f12003a;
    public static int auth_page_title = 0x7f12003b;
}
