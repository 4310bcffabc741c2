/*
 * Holds the color resource identifier for the app bar search background.
 */
package com.lorretor.app.editor;

public final class R$color {
    public static int appbar_search_background = 2131099684;
}
