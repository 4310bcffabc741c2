/*
 * Holds the integer identifier of one XML resource in a static field.
 */
package com.lorretor.auth.aliyun;

public final class R$xml {
    public static int network_security_config = 0x7f15000a;
}
