/*
 * Exposes drawing-shortcut polling to the cross-platform bridge by building the poll capability
 * with wrapSingle around DrawingShortcutPollFunction, using kind 0 and this plugin as target.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.DrawingShortcutHostServiceClientProto.DrawingShortcutService
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutRequest
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse
import app.bridge2.BaseCrossplatformService
import app.bridge2.BaseCrossplatformService.Options
import capabilities.wrapSingle
import app.pipeline.Processor as Capability

class DrawingShortcutPlugin(
  val drawingShortcutHandler: DrawingShortcutHandler,
  options: Options,
) : BaseCrossplatformService(options), DrawingShortcutService {

  /**
   * The delegate expression is evaluated once, when the plugin is constructed, and the same
   * wrapper then serves every poll request.
   */
  override val pollDrawingShortcut: Capability<PollDrawingShortcutRequest,
    PollDrawingShortcutResponse>
    by wrapSingle(DrawingShortcutPollFunction(this, 0))
}
