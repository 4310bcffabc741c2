/*
 * Holds the integer identifier of one string resource in a static field.
 */
package com.lorretor.common.feature;

public final class R$string {
    public static int app_update_download_do_not_show_again = 0x7f120037;
}
