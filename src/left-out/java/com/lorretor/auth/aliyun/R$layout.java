/*
 * Holds integer identifiers for two layout resources, one static field each.
 */
package com.lorretor.auth.aliyun;

public final class R$layout {
    public static int layout_auth_page = 0x7f0d005e;
    public static int layout_auth_sheet = 0x7f0d005f;
}
