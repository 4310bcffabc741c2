/*
 * Answers each drawing-shortcut poll with the first value from the handler's stream, wrapped in a
 * response. If that stream fails or ends without a value, the reply carries a null shortcut
 * instead of an error.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.Processor as ServiceHandler
import com.lorretor.crossplatform.dto.DrawingShortcutHostServiceClientProto.DrawingShortcutService
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutRequest
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse

/**
 * The handler is this class's only state, and its stream is read anew on every poll, so no value
 * is cached between requests.
 */
class DrawingShortcutServicePlugin(
  private val drawingShortcutHandler: DrawingShortcutHandler,
  options: CrossplatformGeneratedService.Options,
) : DrawingShortcutService(options) {

  /**
   * Each poll answers from the first value of the handler's stream.
   */
  override val pollDrawingShortcut: ServiceHandler<PollDrawingShortcutRequest, PollDrawingShortcutResponse>
      by capability<PollDrawingShortcutRequest, PollDrawingShortcutResponse> { _ ->
        drawingShortcutHandler.values
            .firstOrError()
            .map { shortcut -> PollDrawingShortcutResponse(shortcut) }
            .onErrorReturn { PollDrawingShortcutResponse(null) }
      }
}
