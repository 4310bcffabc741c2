/*
 * Holds integer identifiers for two drawable resources, one static field each.
 */
package com.lorretor.auth.aliyun;

public final class R$drawable {
    public static int ic_back = 0x7f0800f5;
    public static int ic_logo = 0x7f08010c;
}
