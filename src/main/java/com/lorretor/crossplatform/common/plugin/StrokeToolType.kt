package com.lorretor.crossplatform.common.plugin

/**
 * The host-side kind of a drawing tool; the Draw service (DrawingPluginService) maps it one to one to and from
 * DrawingProto.StrokeTool.
 */
enum class StrokeToolType {
  PEN,
  MARKER,
  HIGHLIGHTER,
}
