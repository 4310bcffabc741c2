/*
 * Holds the one dimension resource identifier for the default loading view side.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R$dimen {
    public static int default_loading_side = 2131165331;
}
