package com.lorretor.crossplatform.editor.feature.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * Draws the ink of the stroke in progress: segments between the points of its [model], in [color] and
 * [strokeWidth] (0 disables the default paint), or with the paint that a dynamic paint handler gives per point.
 * Written from its callers (EditorXV2Activity, StylusInkView); the class is in no file of the tree.
 */
class InkView(context: Context) : View(context) {

  fun interface DynamicPaintHandler {
    fun getPaint(penInfo: InkModel.PenInfo): Paint
  }

  val model = InkModel()
  var color: Int = Color.BLACK
  var strokeWidth: Float = 1f
  var strokeWidthMax: Float = 10f
  private var drawingEnabled = true
  private var dynamicPaintHandler: DynamicPaintHandler? = null
  private val defaultPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
  }

  fun setDynamicPaintHandler(handler: DynamicPaintHandler?) {
    dynamicPaintHandler = handler
  }

  fun setDrawingEnabled(enabled: Boolean) {
    drawingEnabled = enabled
    invalidate()
  }

  /** Adds a point of the stroke, with its pen reading. */
  fun addPoint(x: Float, y: Float, penInfo: InkModel.PenInfo?) {
    model.state.points.add(InkModel.Point(x, y))
    model.state.penInfos.add(penInfo)
    invalidate()
  }

  /** Removes the stroke. */
  fun clear() {
    model.state.points.clear()
    model.state.penInfos.clear()
    invalidate()
  }

  /** The ink as drawn, or null while the view has no size. */
  fun captureBitmap(): Bitmap? =
    if (width == 0 || height == 0) null
    else Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (!drawingEnabled) return
    val points = model.state.points
    for (i in 1 until points.size) {
      val penInfo = model.state.penInfos[i]
      val handler = dynamicPaintHandler
      val paint = if (handler != null && penInfo != null) {
        handler.getPaint(penInfo)
      } else {
        if (strokeWidth <= 0f) continue
        defaultPaint.apply { color = this@InkView.color; strokeWidth = this@InkView.strokeWidth }
      }
      canvas.drawLine(points[i - 1].x, points[i - 1].y, points[i].x, points[i].y, paint)
    }
  }
}
