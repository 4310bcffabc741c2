/*
 * Holds one non-final public static int, default_loading_side.
 */
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

public final class R$dimen {

    public static int default_loading_side = 2131165331;
}
