/*
 * Holds the string resource identifiers for a host and a scheme.
 */
package com.lorretor.alipay;

public final class R$string {
    public static int alipay_host = 2131886107;
    public static int alipay_scheme = 2131886108;
}
