/*
 * Answers drawing-shortcut polls with the next value emitted by the handler's drawingShortcuts
 * stream, converted to a response.
 */
package com.lorretor.crossplatform.common.plugin

import capability.CapabilityBuilder
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.DrawingShortcutHostServiceClientProto.DrawingShortcutService
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutRequest
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse

internal class DrawingShortcutServiceImpl(
  private val drawingShortcutHandler: DrawingShortcutHandler,
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options), DrawingShortcutService {

  /**
   * firstOrError takes one emission per poll. If the stream errors or ends without emitting, the
   * reply is an Error carrying the exception message, which may be null.
   */
  override val pollDrawingShortcut by CapabilityBuilder.build { _: PollDrawingShortcutRequest ->
    drawingShortcutHandler.drawingShortcuts
        .firstOrError()
        .map { it.toResponse() }
        .onErrorReturn { PollDrawingShortcutResponse.Error(it.message) }
  }
}
