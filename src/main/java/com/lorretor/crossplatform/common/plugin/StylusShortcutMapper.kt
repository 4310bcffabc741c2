/*
 * Turns a drawing-shortcut event into the matching poll response, one response type per shortcut.
 * Each response carries source "s_pen" and the event's id as correlationId.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.common.plugin.DrawingShortcut.SWITCH_TO_ERASER
import com.lorretor.crossplatform.common.plugin.DrawingShortcut.SWITCH_TO_PREVIOUS_TOOL
import com.lorretor.crossplatform.common.plugin.DrawingShortcut.TOGGLE_COLOR_PALETTE
import com.lorretor.crossplatform.common.plugin.DrawingShortcut.TOGGLE_INK_ATTRIBUTES
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse.SwitchToEraser
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse.SwitchToPreviousTool
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse.ToggleColorPalette
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse.ToggleInkAttributes

class StylusShortcutMapper : Function1<DrawingShortcutEvent, PollDrawingShortcutResponse> {
  override fun invoke(
    event: DrawingShortcutEvent,
  ) = when (event.shortcut) {
    SWITCH_TO_PREVIOUS_TOOL -> SwitchToPreviousTool(
      source = "s_pen",
      correlationId = event.id,
    )
    TOGGLE_INK_ATTRIBUTES -> ToggleInkAttributes(
      source = "s_pen",
      correlationId = event.id,
    )
    SWITCH_TO_ERASER -> SwitchToEraser(
      source = "s_pen",
      correlationId = event.id,
    )
    TOGGLE_COLOR_PALETTE -> ToggleColorPalette(
      source = "s_pen",
      correlationId = event.id,
    )
  }
}
