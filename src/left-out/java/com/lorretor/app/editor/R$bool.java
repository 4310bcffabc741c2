/*
 * Holds two boolean resource identifiers, one for delayed initialization and one for automatic
 * watcher install.
 */
package com.lorretor.app.editor;

public final class R$bool {
    public static int com_braze_enable_delayed_initialization = 2131034114;
    public static int leak_canary_watcher_auto_install = 2131034118;
}
