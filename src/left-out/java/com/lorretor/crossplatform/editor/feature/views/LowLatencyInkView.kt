/*
 * Draws ink strokes on a transparent SurfaceView kept above the window, using a front-buffered
 * canvas renderer. The renderer calls back with one Path for the front-buffered layer or a
 * collection for the multi-buffered layer, and both go through drawPath, which draws straight
 * segments between consecutive points. Stroke data lives in a StrokeRecorder exposed as strokes,
 * and toBitmap replays it into an offscreen bitmap. The renderer is released on detach and rebuilt
 * on attach once it is no longer valid.
 */
package com.lorretor.crossplatform.editor.feature.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.TypedValue
import android.view.SurfaceView
import android.view.View
import androidx.graphics.lowlatency.CanvasFrontBufferedRenderer

internal class LowLatencyInkView(context: Context) : SurfaceView(context), CanvasFrontBufferedRenderer.Callback<LowLatencyInkView.Path>, InkSurface {

    override val view: View = this

    override var strokeWidth: Float = 1f

    override var strokeWidthMax: Float = 10f

    override var color: Int = Color.GRAY
        set(color) {
            field = color
            // Keeps the shared default paint in step, so later segments use the new colour unless
            // dynamicPaintHandler returns a paint.
            paint.color = color
        }

    override var pressureEnabled: Boolean = true

    override var drawingEnabled: Boolean = true

    override var dynamicPaintHandler: InkSurface.PaintHandler? = null

    private val paint = Paint()
    private var frontBufferedRenderer: CanvasFrontBufferedRenderer<Path> = CanvasFrontBufferedRenderer(this, this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A renderer released in onDetachedFromWindow is no longer valid, so reattaching needs a
        // fresh one before drawing again.
        if (!frontBufferedRenderer.isValid()) {
            frontBufferedRenderer = CanvasFrontBufferedRenderer(this, this)
        }
    }

    override fun onDetachedFromWindow() {
        // Passing true cancels any pending render requests before the surface is released.
        frontBufferedRenderer.release(true)
        super.onDetachedFromWindow()
    }

    override var strokes: StrokeRecorder.Stroke
        get() = strokeRecorder.stroke
        set(strokes) {
            this.strokeRecorder.stroke = strokes
        }

    init {
        // Z-order on top plus a transparent format lets the ink overlay whatever lies beneath the
        // view.
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT)

        Paint().apply {
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }

        Paint().apply {
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private val strokeRecorder: StrokeRecorder = StrokeRecorder(
        surface = this,
        pressureSource = PressureSource(this)
    )

    init {
        with(paint) {
            this.color = this@LowLatencyInkView.color
            this.isAntiAlias = true
            // Converted from dp to pixels once, at init, so assigning strokeWidth later does not
            // change this paint; for example, 1 dp at density 2.0 gives 2 px.
            this.strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this@LowLatencyInkView.strokeWidth,
                resources.displayMetrics
            )
            this.style = Paint.Style.STROKE
            this.strokeJoin = Paint.Join.ROUND
            this.strokeCap = Paint.Cap.ROUND
        }
    }

    override fun reset() {
        strokes = StrokeRecorder.Stroke()
        // Shifts the view by Float.MAX_VALUE on both axes, so its drawing falls outside the
        // visible area until the translation is set again.
        translationX = Float.MAX_VALUE
        translationY = Float.MAX_VALUE
    }

    override fun toBitmap(): Bitmap {
        // Sized to the current view, so a view that is not yet laid out (width or height 0) makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // With drawingEnabled false, the bitmap is returned fully transparent.
        drawPath(Canvas(bitmap), strokes.buildPath())
        return bitmap
    }

    override fun onDrawFrontBufferedLayer(
        canvas: Canvas,
        bufferWidth: Int,
        bufferHeight: Int,
        path: Path
    ) = drawPath(canvas, path)

    override fun onDrawMultiBufferedLayer(
        canvas: Canvas,
        bufferWidth: Int,
        bufferHeight: Int,
        paths: Collection<Path>
    ) = paths.forEach { path -> drawPath(canvas, path) }

    private fun drawPath(canvas: Canvas, path: Path) {
        if (!drawingEnabled) return
        // n points give n−1 segments, so a path of 0 or 1 points draws nothing; each segment's
        // paint is chosen by its end point.
        path.points.zipWithNext { a, b ->
            val paint = dynamicPaintHandler?.paintFor(b) ?: this@LowLatencyInkView.paint
            canvas.drawLine(a.x, a.y, b.x, b.y, paint)
        }
    }

    data class Path(val points: List<StrokeRecorder.StrokePoint>)

    // Skips the first `index` points and keeps only those the stroke can resolve
    private fun StrokeRecorder.Stroke.buildPath(index: Int = DEFAULT_INDEX): Path {
        /**
         * An index past the last point yields an empty Path.
         */
        val strokePoints = points.drop(index).mapNotNull { point -> pointFor(point) }
        return Path(strokePoints)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
