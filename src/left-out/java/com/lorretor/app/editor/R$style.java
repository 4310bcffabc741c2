/*
 * Holds style identifiers for the design and splash themes, the home search view and its text, and
 * a translucent theme.
 */
package com.lorretor.app.editor;

public final class R$style {
    public static int DesignTheme = 2131952090;
    public static int HomeSearchViewStyle = 2131952098;
    public static int HomeSearchViewTextStyle = 2131952099;
    public static int SplashTheme = 2131952284;
    public static int StartSplashTheme = 2131952285;
    public static int Theme_AppCompat_Translucent = 2131952479;
}
