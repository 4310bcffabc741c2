/*
 * Holds integer identifiers for four view IDs, one static field per name.
 */
package com.lorretor.auth.aliyun;

public final class R$id {
    public static int back = 0x7f0a007b;
    public static int logo = 0x7f0a01af;
    public static int other_phone_number = 0x7f0a021e;
    public static int title = 0x7f0a02f7;
}
