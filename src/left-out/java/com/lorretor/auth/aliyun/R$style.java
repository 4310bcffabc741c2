/*
 * Holds integer identifiers for three style and theme resources, one field each.
 */
package com.lorretor.auth.aliyun;

public final class R$style {
    public static int AuthPageOtherPhoneNumberStyle = 0x7f13000b;
    public static int AuthPageTitleStyle = 0x7f13000c;
    public static int QuickPhoneNumberLoginTheme = 0x7f130225;
}
