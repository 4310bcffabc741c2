package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.common.plugin.DrawingShortcut.SWITCH_TO_ERASER
import com.lorretor.crossplatform.common.plugin.DrawingShortcut.SWITCH_TO_PREVIOUS
import com.lorretor.crossplatform.common.plugin.DrawingShortcut.TOGGLE_HEX_COLOR_PALETTE
import com.lorretor.crossplatform.common.plugin.DrawingShortcut.TOGGLE_INK_ATTRIBUTES
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse.SwitchToEraser
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse.SwitchToPreviousTool
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse.ToggleColorPalette
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse.ToggleInkAttributes

/**
 * Turns a stylus drawing shortcut into its response, always tagged with the "s_pen" input source
 * and carrying the event id through.
 */
class StylusShortcutMapper : Function1<DrawingShortcutEvent, PollDrawingShortcutResponse> {
  override fun invoke(
    event: DrawingShortcutEvent,
  ) = when (event.shortcut) {
    SWITCH_TO_PREVIOUS -> SwitchToPreviousTool(
      inputSource = "s_pen",
      eventId = event.id,
    )
    TOGGLE_INK_ATTRIBUTES -> ToggleInkAttributes(
      inputSource = "s_pen",
      eventId = event.id,
    )
    SWITCH_TO_ERASER -> SwitchToEraser(
      inputSource = "s_pen",
      eventId = event.id,
    )
    TOGGLE_HEX_COLOR_PALETTE -> ToggleColorPalette(
      inputSource = "s_pen",
      eventId = event.id,
    )
  }
}
