/*
 * View id resources for the eyedropper feature, each held in a static int field.
 */
package com.lorretor.eyedropper.feature;

public final class R$id {
    public static int bottom_sheet = 2131361932;
    public static int cancel = 2131361947;
    public static int description = 2131362087;
    public static int done = 2131362102;
    public static int eyedropper = 2131362142;
}
