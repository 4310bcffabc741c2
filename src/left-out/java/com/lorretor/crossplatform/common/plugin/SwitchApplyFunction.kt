/*
 * Adapts typed functions to MapFunction: kinds 0 and 1 run a ModeSwitchFunction and cast its
 * result to StrokeEvent or LocalVideoInfo, and any other kind runs a DroppedFileHandler.
 */
package com.lorretor.crossplatform.common.plugin

import app.filedrop.DroppedFileHandler
import functions.MapFunction
import app.video.model.LocalVideoInfo

internal class SwitchApplyFunction(
  private val target: Function1<*, *>,
  private val kind: Int
) : MapFunction<Any, Any> {
  override fun apply(t: Any): Any {
    when (this.kind) {
      0 -> return (this.target as ModeSwitchFunction).invoke(t) as StrokeEvent
      1 -> return (this.target as ModeSwitchFunction).invoke(t) as LocalVideoInfo
      else -> return (this.target as DroppedFileHandler).invoke(t) as Unit
    }
  }
}
