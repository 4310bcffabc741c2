/*
 * Holds drawable identifiers for the search view background, back icons, launcher layers, search
 * and clear icons, and start icons.
 */
package com.lorretor.app.editor;

public final class R$drawable {
    public static int home_searchview_background = 2131230961;
    public static int ic_arrow_back = 2131230962;
    public static int ic_back = 2131230965;
    public static int ic_create_design = 2131230976;
    public static int ic_launcher_background = 2131230985;
    public static int ic_launcher_foreground = 2131230986;
    public static int ic_launcher_monochrome = 2131230987;
    public static int ic_search = 2131231006;
    public static int ic_search_clear = 2131231008;
    public static int ic_start_explorer = 2131231013;
}
