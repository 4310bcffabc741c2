/*
 * Answers the drawing shortcut plugin's poll with the next shortcut the plugin's handler emits,
 * mapped to a poll response.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutRequest
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse
import io.reactivex.Single

/** A poll of [DrawingShortcutPlugin] (kind 0): answered with the next shortcut the handler sends. */
class DrawingShortcutPollFunction(private val plugin: DrawingShortcutPlugin, private val kind: Int) :
    (PollDrawingShortcutRequest) -> Single<PollDrawingShortcutResponse> {

  /**
   * firstOrError takes the first event this subscription sees and errors if the stream ends with
   * none; StylusShortcutMapper turns it into the response.
   */
  override fun invoke(request: PollDrawingShortcutRequest): Single<PollDrawingShortcutResponse> =
      Single.fromPublisher(plugin.drawingShortcutHandler.shortcutEvents.firstOrError().map(StylusShortcutMapper()::invoke).toFlowable())
}
