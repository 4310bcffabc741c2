/*
 * Drawable resource ids named push and push_small, held as static int fields.
 */
package com.lorretor.getui;

public final class R$drawable {
    public static int push = 2131231113;
    public static int push_small = 2131231115;
}
