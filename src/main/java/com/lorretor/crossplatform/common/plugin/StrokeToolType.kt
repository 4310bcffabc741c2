package com.lorretor.crossplatform.common.plugin

/**
 * The host-side kind of a drawing tool; DrawServiceImpl maps it one to one to and from
 * DrawingProto.StrokeTool.
 */
enum class StrokeToolType {
  PEN,
  MARKER,
  HIGHLIGHTER,
}
