package com.lorretor.crossplatform.common.plugin

/**
 * Shortcut event; source defaults to "s_pen" when the caller gives none, while id must always be
 * supplied.
 */
data class DrawingShortcutEvent(
    val shortcut: DrawingShortcut,
    val source: String = "s_pen",
    val id: String)
