/*
 * Layout resource id for the eyedropper fragment, held as a static int.
 */
package com.lorretor.eyedropper.feature;

public final class R$layout {
    public static int eyedropper_fragment = 2131558489;
}
