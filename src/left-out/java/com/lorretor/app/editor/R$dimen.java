package com.lorretor.app.editor;

/**
 * Holds dimension identifiers for the home search padding and a text scale from micro to large.
 */
public final class R$dimen {
    public static int home_search_icon_padding = 2131165398;
    public static int search_text_padding = 2131166290;
    /**
     * Each text size comes as a triple of size, letter spacing and line spacing. Adding a size
     * therefore needs all three entries.
     */
    public static int text_large = 2131166302;
    public static int text_large_letter_spacing = 2131166303;
    public static int text_large_line_spacing = 2131166304;
    public static int text_medium = 2131166305;
    public static int text_medium_letter_spacing = 2131166306;
    public static int text_medium_line_spacing = 2131166307;
    public static int text_micro = 2131166308;
    public static int text_micro_letter_spacing = 2131166309;
    public static int text_micro_line_spacing = 2131166310;
    public static int text_regular = 2131166311;
    public static int text_regular_letter_spacing = 2131166312;
    public static int text_regular_line_spacing = 2131166313;
    public static int text_small = 2131166314;
    public static int text_small_letter_spacing = 2131166315;
    public static int text_small_line_spacing = 2131166316;
}
