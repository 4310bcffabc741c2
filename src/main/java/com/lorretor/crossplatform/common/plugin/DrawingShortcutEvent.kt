package com.lorretor.crossplatform.common.plugin

/**
 * Shortcut event; source defaults to "s_pen" when the caller gives none, while id must always be
 * supplied (callers pass it second).
 */
data class DrawingShortcutEvent(
    val shortcut: DrawingShortcut,
    val id: String,
    val source: String = "s_pen")
