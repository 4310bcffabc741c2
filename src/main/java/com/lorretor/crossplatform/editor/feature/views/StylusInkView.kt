package com.lorretor.crossplatform.editor.feature.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorretor.crossplatform.common.plugin.Stroke
import com.lorretor.crossplatform.common.plugin.StrokeEvent
import com.lorretor.crossplatform.common.plugin.StrokeTool
import com.lorretor.crossplatform.common.plugin.StrokeToolType
import com.lorretor.crossplatform.editor.feature.R
import io.reactivex.subjects.PublishSubject as EventSubject
import scheduling.Schedulers
import app.touch.LongPressDetector
import app.touch.PenSample
import touch.ViewRemovalRunnable

/**
 * Frame that hosts the inflated ink layout, shows or hides itself with the stroke tool, and turns
 * the tool into pen paint settings.
 */
class StylusInkView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  val strokeEvents = EventSubject.create<StrokeEvent>()

  init {
    LayoutInflater.from(context)
        .inflate(R.layout.editorx_ink, this)
  }

  /**
   * Set by the screen (EditorXV2Activity) before the view is used; any member that reads it before then throws.
   */
  lateinit var inkView: InkView

  /** Whether stylus touches are drawn here (they then do not reach the page). */
  var stylusInputEnabled = false
  private val inkSession = LongPressDetector(
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt(),
      this,
      Schedulers()
  )
  /** The pen-down sample of the stroke being drawn (its timestamp is the stroke's id). */
  var currentStroke: PenSample? = null
    private set
  private var drawingEnabled = false

  var strokeTool: StrokeTool? = null
    set(value) {
      // Visibility follows the tool, so setting null hides the view and leaves the last paint
      // settings in place.
      visibility = if (value == null) View.GONE else View.VISIBLE
      field = value
      when {
        value == null -> {
          // nothing
        }
        // The pen width is scaled by this view's width, so it must be known. Example: radius 0.01
        // with width 1080 gives a base width of 10.8.
        inkView.isLaidOut && !inkView.isLayoutRequested -> {
          val handler = PenPaintHandler(value.thinning.toFloat(), (value.normalisedStrokeRadius * width).toFloat())
          inkView.setDynamicPaintHandler(handler)
          inkView.color = value.color
          // Strokes are drawn only by the dynamic handler.
          inkView.strokeWidth = 0f // Disable default painting.
          inkView.strokeWidthMax = handler.maxStrokeWidth * 2
        }
        else -> {
          // not laid out yet, wait until laid out to get a width
          inkView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
              // One-shot, so a later layout pass does not rebuild the handler.
              v.removeOnLayoutChangeListener(this)
              val handler = PenPaintHandler(
                  value.thinning.toFloat(),
                  (value.normalisedStrokeRadius * width).toFloat()
              )
              inkView.setDynamicPaintHandler(handler)
              inkView.color = value.color
              inkView.strokeWidth = 0f // Disable default painting.
              inkView.strokeWidthMax = handler.maxStrokeWidth * 2
            }
          })
        }
      }
    }

  /**
   * Returning false means no touch reaches the children or this view, so the ink is only drawn,
   * never captured here.
   */
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    return false
  }

  /**
   * The screen's touch interceptor: while stylus input is on, a stylus touch is drawn here and reported on
   * [strokeEvents] (held, each segment, completed), and does not reach the page.
   */
  fun isStylusEvent(event: MotionEvent): Boolean {
    if (!stylusInputEnabled || event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS) return false
    // The stroke's id is its pen-down time, the same in each of its events (the page cancels a stroke by it).
    val sample = PenSample(
        event.getPointerId(0), event.downTime, event.x, event.y, strokeTool?.tool ?: StrokeToolType.PEN,
        event.buttonState, true, event.pressure.toDouble(), event.orientation.toDouble()
    )
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        clearStroke()
        drawingEnabled = true
        inkView.setDrawingEnabled(true)
        currentStroke = sample.also { it.active = true }
        inkSession.start(event.x, event.y) {
          currentStroke?.let { strokeEvents.onNext(StrokeEvent.StrokeHeld(createStrokeData(it))) }
        }
        addSample(sample)
      }
      MotionEvent.ACTION_MOVE -> {
        inkSession.move(event.x, event.y)
        addSample(sample)
        strokeEvents.onNext(StrokeEvent.StrokeSegment(createStrokeData(sample)))
      }
      MotionEvent.ACTION_UP -> {
        addSample(sample)
        sample.sampleCount = inkView.model.state.points.size
        strokeEvents.onNext(StrokeEvent.StrokeCompleted(createStrokeData(sample)))
        // The ended stroke's ink fades out, later the more points it has, after one second at most.
        inkView.captureBitmap()?.let { fadeOutBitmap(it, minOf((sample.sampleCount / 3000f * 1000L).toLong(), 1000L)) }
        clearStroke()
      }
      MotionEvent.ACTION_CANCEL -> {
        clearStroke()
        strokeEvents.onNext(StrokeEvent.Idle)
      }
    }
    return true
  }

  private fun addSample(sample: PenSample) {
    inkView.addPoint(sample.x, sample.y, InkModel.PenInfo(sample.pressure.toFloat()))
    sample.sampleCount = 1
  }

  /** A stroke that the page draws begins with its tool. */
  fun beginStroke(tool: StrokeTool) {
    strokeTool = tool
    drawingEnabled = true
    inkView.setDrawingEnabled(true)
  }

  /** The next points of the page's stroke. */
  fun addPoints(points: List<Stroke.Point>) {
    points.forEach { inkView.addPoint(it.x, it.y, it.pressure?.let(InkModel::PenInfo)) }
  }

  /** The page unsets the tool: its ink goes and the view hides. */
  fun endStroke(@Suppress("UNUSED_PARAMETER") end: Unit) {
    clearStroke()
    strokeTool = null
  }

  fun fadeOutBitmap(bitmap: Bitmap, startDelay: Long) {
    val imageView = ImageView(context).also { addView(it) }
    imageView.setImageBitmap(bitmap)
    imageView.animate()
        .alpha(0f)
        .setDuration(500L)
        .setStartDelay(startDelay)
        .withEndAction(ViewRemovalRunnable(this, imageView))
        .start()
  }

  fun clearStroke() {
    // Clear the canvas
    inkView.clear()
    if (drawingEnabled) {
      inkView.setDrawingEnabled(false)
    }
    currentStroke = null
    // Ends any pending long-press subscription together with the cleared stroke.
    inkSession.subscription?.dispose()
  }

  fun createStrokeData(sample: PenSample): Stroke {
    val state = inkView.model.state
    // Keeps only the newest points of the sample. If the list is shorter, all of its points are
    // kept.
    val inkPoints = state.points.takeLast(sample.sampleCount)
    val points = inkPoints.map { point ->
      val x = point.x
      val y = point.y
      // indexOf finds the first equal point, so duplicate points take the pressure of their first
      // copy.
      val pressure = state.penInfos[state.points.indexOf(point)]?.pressure
      Stroke.Point(x, y, pressure)
    }

    return Stroke(
        sample.timestamp,
        ArrayList(points),
        sample.tool,
        inkView.color,
        true,
        strokeTool?.thinning ?: 0.0,
        strokeTool?.normalisedStrokeRadius ?: 0.0,
        width,
        height
    )
  }

  inner class PenPaintHandler(
      pressureScale: Float,
      private val baseWidth: Float
  ) : InkView.DynamicPaintHandler {

    private val paint = Paint().apply {
      isAntiAlias = true
      style = Paint.Style.STROKE
      strokeCap = Paint.Cap.ROUND
      // SRC replaces the pixels under the stroke, so overlapping segments do not build up alpha.
      xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }

    private val pressureScale = pressureScale
    /**
     * Width at pressure 1, used to size the maximum. Example: base 10 with scale 0.4 gives 12.
     */
    val maxStrokeWidth = baseWidth * (0.5f + 0.5f * pressureScale)

    override fun getPaint(
        penInfo: InkModel.PenInfo
    ): Paint {
      paint.color = this@StylusInkView.inkView.color
      paint.strokeWidth =
        baseWidth * (0.5f + (penInfo.pressure - 0.5f) * pressureScale) * 2f
      return paint
    }
  }

  companion object {

    const val defaultMode = 0
  }

}
