/*
 * Holds integer identifiers for eleven font resources, one static field per name; the regular and
 * semibold names appear both as single faces and as separate family entries, each with its own ID.
 */
package com.lorretor.common;

public final class R$font {
    public static int canva_sans = 0x7f090000;
    public static int open_sans_bold = 0x7f090006;
    public static int open_sans_bold_italic = 0x7f090007;
    public static int open_sans_extra_bold = 0x7f090008;
    public static int open_sans_extra_bold_italic = 0x7f090009;
    public static int open_sans_italic = 0x7f09000a;
    public static int open_sans_regular = 0x7f09000b;
    public static int open_sans_regular_family = 0x7f09000c;
    public static int open_sans_semibold = 0x7f09000d;
    public static int open_sans_semibold_family = 0x7f09000e;
    public static int open_sans_semibold_italic = 0x7f09000f;
}
