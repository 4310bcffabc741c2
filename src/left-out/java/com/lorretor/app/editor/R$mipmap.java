/*
 * Holds the launcher icon identifiers in square and round form.
 */
package com.lorretor.app.editor;

public final class R$mipmap {
    public static int ic_launcher = 2131689472;
    public static int ic_launcher_round = 2131689473;
}
