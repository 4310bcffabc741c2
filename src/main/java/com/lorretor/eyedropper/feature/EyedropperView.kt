/*
 * Shows an overlay that takes a snapshot of another view and lets the user move a circular
 * magnifier marker over it to pick one pixel's color. Either setupAt or attachCentered takes the
 * snapshot, installs the touch listener and adds the marker, then waits for one layout to place
 * it. moveTo clamps the point, moves the marker by its margins, reads the pixel and sets the
 * marker's sourceRect, which the marker's onDraw magnifies into a ring-framed circle. Colors go
 * out as lowercase "#rrggbb" strings through onColorChanged, from touches and from ColorSelected
 * events.
 */
package com.lorretor.eyedropper.feature

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.core.view.drawToBitmap
import app.colorpicker.ColorPickerViewModel
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class EyedropperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val onColorChanged: (String) -> Unit = {},
    private val onGestureEnd: () -> Unit = {}
) : FrameLayout(context, attrs, defStyleAttr) {

  private val marker = EyeDropperMarkerView(context)
  // Last clamped marker position in overlay coordinates; drags add finger deltas to it.
  var currentLocationX = 0f
  var currentLocationY = 0f

  // drawToBitmap needs root to be laid out and copies it once, so later changes to root are not
  // sampled. The marker is added before its layoutParams are cast, because addView gives it
  // FrameLayout.LayoutParams.
  private fun setup(root: android.view.View) {
    val sourceBitmap = root.drawToBitmap()
    setOnTouchListener(TouchListener())
    addView(marker)
    marker.run {
      layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
        width = this@EyedropperView.context.resources.getDimension(R.dimen.marker_size).toInt()
        height = this@EyedropperView.context.resources.getDimension(R.dimen.marker_size).toInt()
      }
      setBitmap(sourceBitmap)
    }
  }

  fun setupAt(root: android.view.View, x: Int, y: Int) {
    setup(root)
    addOnLayoutChangeListener(object : OnLayoutChangeListener {
      override fun onLayoutChange(
          view: android.view.View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
      ) {
        // One-shot: positions the marker only on the first layout after setup, when width and
        // height are known for clamping.
        view.removeOnLayoutChangeListener(this)
        moveTo(x.toFloat(), y.toFloat())
      }
    })
  }

  fun attachCentered(root: android.view.View) {
    setup(root)
    addOnLayoutChangeListener(object : OnLayoutChangeListener {
      override fun onLayoutChange(
        view: android.view.View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
      ) {
        view.removeOnLayoutChangeListener(this)
        // Horizontally centered, a third of the way down: a 1080x1920 overlay starts the marker at
        // (540, 640).
        moveTo((width / 2).toFloat(), height / 3f)
      }
    })
  }

  /** Fades the eyedropper out; [onAnimationEnd] runs once it is gone. */
  fun exit(onAnimationEnd: () -> Unit) {
    animate().alpha(0f).withEndAction(onAnimationEnd).start()
  }

  /** The color picker's outcome: a selected color is the one this eyedropper reports. */
  fun handleEvent(event: ColorPickerViewModel.Event) {
    if (event is ColorPickerViewModel.Event.ColorSelected) onColorChanged(event.color)
  }

  // Moves the marker to the given point, kept one pixel inside the view, and samples the color there.
  fun moveTo(x: Float, y: Float) {
    // Clamps to [1, size-1]: with width 1080, x = -20 gives 1 and x = 2000 gives 1079.
    currentLocationX = max(min(x, (width - 1).toFloat()), 1.0f)
    currentLocationY = max(min(y, (height - 1).toFloat()), 1.0f)
    val marker = this.marker
    marker.run {
      val layoutParams = marker.layoutParams as FrameLayout.LayoutParams
      // Margins put the marker's center on the point: a 120 px marker at y = 640 gets topMargin
      // 580.
      layoutParams.topMargin = currentLocationY.toInt() - layoutParams.height / 2
      layoutParams.setMarginStart(currentLocationX.toInt() - layoutParams.width / 2)
      marker.layoutParams = layoutParams

      // Inside marker.run, width and height are the marker's, so sampling waits until the marker
      // has a size.
      if (width != 0 && height != 0) {
        pixelX = currentLocationX.toInt()
        pixelY = currentLocationY.toInt()

        sourceBitmap!!.run {
          // Overlay coordinates index the snapshot directly; here width and height are the
          // bitmap's, and coerceIn keeps the pixel inside it.
          selectedColor = getPixel(pixelX.coerceIn(0, width - 1), pixelY.coerceIn(0, height - 1))
        }

        // A window of marker size / sampleSize around the pixel: a 120 px marker gives 120/2/15 =
        // 4, so pixelX-4 to pixelX+3, which onDraw stretches over the whole marker.
        sourceRect.set(
            pixelX - width / 2 / sampleSize,
            pixelY - height / 2 / sampleSize,
            pixelX + width / 2 / sampleSize - 1,
            pixelY + height / 2 / sampleSize - 1
        )
        invalidate()
      }
    }

  }

  // Masking drops alpha: 0xFF3366CC becomes "#3366cc". Locale.US keeps the lowercasing the same in
  // every default locale.
  val currentColor: String
    get() = "#%06X".format(marker.selectedColor and 0xFFFFFF).lowercase(Locale.US)

  class EyeDropperMarkerView(context: Context) : View(context, null, 0) {
    // Zoom factor for sourceRect, and, read as pixels, the size of the viewfinder square in
    // setBitmap.
    val sampleSize = 15
    var pixelX: Int = 0
    var pixelY: Int = 0
    // Only setBitmap assigns this, so moveTo's !! relies on setup having run first.
    var sourceBitmap: Bitmap? = null
      private set
    var maskBitmap: Bitmap? = null
    var compositeBitmap: Bitmap? = null
    var compositeCanvas: Canvas? = null
    // White until the first sample, so currentColor reads "#ffffff" before then.
    var selectedColor = Color.WHITE

    val sourceRect = Rect()
    private val destRect = Rect()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.STROKE
    }
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      // DST_IN keeps the destination only where the mask is opaque, trimming the composite to the
      // mask's circle.
      xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val borderWidth = context.resources.getDimension(R.dimen.marker_border_width)
    private val selectedColorWidth = context.resources.getDimension(R.dimen.marker_selected_color_width)
    private val cornerRadius = context.resources.getDimension(R.dimen.marker_viewfinder_round_corners)
    private val halfBorderWidth = borderWidth / 2
    private val outerBorderOffset = halfBorderWidth + borderWidth
    // Strokes are centered on their radius, so each ring's offset adds half its own width to the
    // widths outside it. With borderWidth 2 and selectedColorWidth 6: white ring at r-1, gray at
    // r-3, color at r-7.
    private val selectedColorOffset = selectedColorWidth / 2 + (halfBorderWidth + outerBorderOffset)
    private val outerRect = RectF()
    private val innerRect = RectF()

    fun setBitmap(bitmap: Bitmap) {
      sourceBitmap = bitmap
      // The circular mask and the composite buffer need the marker's laid-out size.
      doOnLayout {
        val maskPaint = Paint().apply {
          color = Color.BLACK
          style = Paint.Style.FILL
        }
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            .also {
              val maskCanvas = Canvas(it)
              maskCanvas.drawCircle(
                  (width / 2).toFloat(), (height / 2).toFloat(),
                  (width / 2).toFloat(), maskPaint)
            }
        // Reused on every draw so onDraw allocates nothing.
        compositeBitmap = Bitmap.createBitmap(width, height,
            Bitmap.Config.ARGB_8888)
        compositeCanvas = Canvas(compositeBitmap!!)
        destRect.set(0, 0, width, height)
        // With a 120 px marker and borderWidth 2: outer square 51..69 (7 + 2 either side, since
        // sampleSize / 2 is integer 7), inner 51.5..68.5 (half of 17).
        outerRect.set(
            width / 2 - (sampleSize / 2 + borderWidth),
            height / 2 - (sampleSize / 2 + borderWidth),
            width / 2 + (sampleSize / 2 + borderWidth),
            height / 2 + (sampleSize / 2 + borderWidth))
        innerRect.set(
            width / 2 - (sampleSize + borderWidth) / 2,
            height / 2 - (sampleSize + borderWidth) / 2,
            width / 2 + (sampleSize + borderWidth) / 2,
            height / 2 + (sampleSize + borderWidth) / 2)
        requestLayout()
        invalidate()
      }
    }

    override fun onDraw(canvas: Canvas) {
      // Draws nothing until setBitmap has a snapshot and its layout step has made the mask and
      // composite.
      val source = sourceBitmap?: return
      val composite = compositeBitmap?: return
      val compositeCanvas = compositeCanvas?: return
      val mask = maskBitmap?: return

      // Order matters: the snapshot window is scaled into the composite first, then the mask clips
      // it to a circle before it reaches the screen.
      compositeCanvas.drawBitmap(source, sourceRect, destRect, null)
      compositeCanvas.drawBitmap(mask, null, destRect, maskPaint)
      canvas.drawBitmap(composite, null, destRect, null)

      val paint = strokePaint
      paint.color = Color.WHITE
      paint.strokeWidth = borderWidth
      // Rings from outside in, then the viewfinder square around the magnified center pixel, where
      // selectedColor is read.
      canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), width / 2 - halfBorderWidth, paint)

      paint.color = Color.GRAY
      canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), width / 2 - outerBorderOffset, paint)

      paint.color = selectedColor
      paint.strokeWidth = selectedColorWidth
      canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), width / 2 - selectedColorOffset, paint)

      paint.strokeWidth = borderWidth
      paint.color = Color.WHITE
      canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, paint)

      paint.color = Color.GRAY
      canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint)
    }
  }

  inner class TouchListener : OnTouchListener {
    private var downTime = 0L
    private var lastX = 0f
    private var lastY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: android.view.View, event: MotionEvent): Boolean {
      return when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          // Start of the press, used at ACTION_UP to tell a short tap from a drag.
          downTime = System.currentTimeMillis()
          lastX = event.x
          lastY = event.y
          true
        }
        MotionEvent.ACTION_UP -> {
          // A short press jumps the marker to the touched point.
          if (System.currentTimeMillis() - downTime < 200) {
            moveTo(event.x, event.y)
            onColorChanged(currentColor)
          }
          // Runs on every ACTION_UP, whether or not the press was short.
          onGestureEnd()
          true
        }
        MotionEvent.ACTION_MOVE -> {
          if (event.actionIndex != 0) {
            return false
          }

          // Relative drag: the marker moves by the finger's travel, not to the finger. Marker at
          // (540, 640) and finger from (100, 100) to (110, 95) gives moveTo(550, 635).
          val dx = event.x - lastX
          val dy = event.y - lastY

          lastX = event.x
          lastY = event.y

          moveTo(currentLocationX + dx, currentLocationY + dy)
          onColorChanged(currentColor)
          true
        }
        else -> true
      }
    }
  }
}
