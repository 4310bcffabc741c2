/*
 * One function with two behaviours, chosen by the constructor used: the no-argument form returns a
 * list's first element as a StrokeEvent, and the VideoRepository form converts a LocalVideoSource
 * to video info.
 */
package com.lorretor.crossplatform.common.plugin

import localvideo.LocalVideoSource
import app.video.data.VideoRepository

internal class ModeSwitchFunction private constructor(
  private val mode: Int
) : Function1<Any?, Any?> {
  constructor() : this(0)

  constructor(p: VideoRepository) : this(1)

  override fun invoke(p1: Any?): Any? = when (this.mode) {
    0 -> (p1 as List<*>).first() as StrokeEvent
    else -> VideoRepository.toVideoInfo(p1 as LocalVideoSource)
  }
}
