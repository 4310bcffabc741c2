/*
 * Holds font resource identifiers for one typeface family in five variants.
 */
package com.lorretor.app.editor;

public final class R$font {
    public static int hyqihei_50j = 2131296257;
    public static int hyqihei_70j = 2131296258;
    public static int hyqihei_85j = 2131296259;
    public static int hyqihei_regular = 2131296260;
    public static int hyqihei_semibold = 2131296261;
}
