package com.lorretor.crossplatform.common.plugin

/** The stylus drawing shortcuts the editor's key handler sends to the web app. */
enum class DrawingShortcut {
  SWITCH_TO_ERASER,
  SWITCH_TO_PREVIOUS_TOOL,
  TOGGLE_COLOR_PALETTE,
  TOGGLE_INK_ATTRIBUTES,
}
