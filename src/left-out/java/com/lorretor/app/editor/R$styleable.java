/*
 * Pairs three attribute arrays with index constants into them.
 */
package com.lorretor.app.editor;

public final class R$styleable {
    public static int AnchorBelowBehavior_anchorBelow = 0;
    public static int LiftableContainer_lifted = 0;
    public static int SwipeControlledViewPager_smoothScrollEnabled = 0;
    /**
     * For example, index 1 picks 2130969838, which matches the swipeEnabled attribute.
     */
    public static int SwipeControlledViewPager_swipeEnabled = 1;
    public static int[] AnchorBelowBehavior = {2130968629};
    public static int[] LiftableContainer = {2130969391};
    public static int[] SwipeControlledViewPager = {2130969766, 2130969838};
}
