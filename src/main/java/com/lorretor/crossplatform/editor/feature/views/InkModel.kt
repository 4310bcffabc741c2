package com.lorretor.crossplatform.editor.feature.views

/**
 * The ink of the stroke that an [InkView] draws: its points in view coordinates and, per point, the pen reading
 * (null where none was given). Written from its callers (StylusInkView); the class is in no file of the tree.
 */
class InkModel {
  class Point(val x: Float, val y: Float)

  class PenInfo(val pressure: Float)

  class State {
    val points = mutableListOf<Point>()
    val penInfos = mutableListOf<PenInfo?>()
  }

  val state = State()
}
