/*
 * Holds attribute identifiers for anchoring, a lifted state, and the swipe and smooth-scroll
 * switches.
 */
package com.lorretor.app.editor;

public final class R$attr {
    public static int anchorBelow = 2130968629;
    public static int lifted = 2130969391;
    public static int smoothScrollEnabled = 2130969766;
    public static int swipeEnabled = 2130969838;
}
