/*
 * Draws a live frame-rate readout and a graph of the last five seconds over other content. Each
 * recordFrame call counts a frame, turns the count into a rate every half second and appends it to
 * a lock-guarded sample list. onDraw reads the latest rate, min, max and a snapshot of that list.
 * setVisible and the attach callbacks start or stop an update runnable on the main-thread handler.
 * Nothing is painted until setVisible(true) is called, because onDraw checks its own flag rather
 * than the view's visibility.
 */
package com.lorretor.crossplatform.ui.views.video

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.view.View
import app.logging.TagLogTree
import app.videoui.FpsUpdateRunnable
import com.lorretor.crossplatform.feature.base.WebXActivity
import java.util.Locale

class FpsOverlayView(context: WebXActivity) : View(context) {

    companion object {
        private val LOG = TagLogTree("FpsOverlayView")
    }

    private val textPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 48f
            strokeWidth = 2f
        }
    private val backgroundPaint =
        Paint().apply {
            // Semi-transparent black (alpha 180 of 255), shared by the stats box and the graph
            // backdrop.
            color = Color.argb(180, 0, 0, 0)
            style = Paint.Style.FILL
        }
    private val fpsLinePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GREEN
            strokeWidth = 3f
            style = Paint.Style.STROKE
        }
    private val gridPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Used only for the 30 FPS reference line across the graph.
            color = 0x80FFFF00.toInt()
            strokeWidth = 2f
            style = Paint.Style.STROKE
        }
    private val labelPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 24f
            textAlign = Paint.Align.RIGHT
        }

    /**
     * recordFrame writes these and onDraw reads them; volatile makes each new value visible to
     * drawing without taking the lock.
     */
    @Volatile private var currentFps = 0f
    @Volatile private var maxFps = 0f
    /**
     * MAX_VALUE means no minimum has been recorded yet, and onDraw shows it as 0.
     */
    @Volatile private var minFps = Float.MAX_VALUE
    /**
     * Read and written only inside recordFrame, together with windowStartMs.
     */
    private var framesInWindow = 0L
    @Volatile private var totalFrames = 0L
    private var windowStartMs = 0L
    /**
     * Set at construction, so the average is all counted frames divided by the time since this
     * view was created.
     */
    @Volatile private var startTimeMs = System.currentTimeMillis()

    /**
     * Holds (timestamp ms, FPS) pairs, one per half-second window, pruned to five seconds and
     * accessed only under lock.
     */
    private val samples = ArrayList<Pair<Long, Float>>()
    private val lock = Any()

    private val handler = Handler(Looper.getMainLooper())

    private val updateRunnable =
        FpsUpdateRunnable(
            view = this
        )

    /**
     * Keeps the runnable from being posted twice; it is cleared wherever the callbacks are
     * removed.
     */
    private var updateLoopRunning = false
    /**
     * Separate from View visibility: it changes only through setVisible and gates all painting in
     * onDraw.
     */
    private var overlayVisible = false

    init {
        LOG.logDebug("FpsOverlayView created")
    }

    private fun startUpdates() {
        // A hidden or detached view does not post, and a loop that is already running is not
        // posted again.
        if (!updateLoopRunning && visibility == VISIBLE && isAttachedToWindow) {
            updateLoopRunning = true
            LOG.logDebug("Starting update loop")
            handler.post(updateRunnable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LOG.logDebug("FpsOverlayView attached")
        startUpdates()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LOG.logDebug("FpsOverlayView detached, stopping updates")
        if (updateLoopRunning) {
            updateLoopRunning = false
            LOG.logDebug("Stopping update loop")
            handler.removeCallbacks(updateRunnable)
        }
    }

    fun setVisible(visible: Boolean) {
        // A repeated call with the same value does nothing, so one state never posts or removes
        // the runnable twice.
        if (overlayVisible != visible) {
            overlayVisible = visible
            visibility = if (visible) VISIBLE else GONE
            if (visible) {
                startUpdates()
            } else if (updateLoopRunning) {
                updateLoopRunning = false
                LOG.logDebug("Stopping update loop")
                handler.removeCallbacks(updateRunnable)
            }
        }
    }

    private var drawCount = 0L

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCount++
        if (drawCount % 10 == 0L) {
            LOG.logDebug("onDraw called #$drawCount, currentFps=$currentFps, visibility=$visibility")
        }
        // Draws are still counted and logged while hidden; only the painting is skipped.
        if (!overlayVisible) return
        val w = width.toFloat()
        // Each field is read once, so one frame uses a single set of values even while recordFrame
        // writes.
        val fpsValue = currentFps
        val minValue = minFps
        val maxValue = maxFps
        val totalValue = totalFrames
        val startTimeMsValue = startTimeMs

        val topBarHeight = 140f
        val topLeft = 0f
        val topRight = 350f
        val topTop = 0f
        val topBottom = topBarHeight
        canvas.drawRect(topLeft, topTop, topRight, topBottom, backgroundPaint)

        canvas.drawText(String.format(Locale.US, "%.1f FPS", fpsValue), 20f, 60f, textPaint)

        // Example: 600 frames counted 20 s after construction gives an average of 30.0.
        val avgFps = if (totalValue > 0 && startTimeMsValue > 0) {
            val totalElapsedSec = (System.currentTimeMillis() - startTimeMsValue) / 1000f
            totalValue / totalElapsedSec
        } else 0f
        // textPaint is shared, so its size is set back to 48 before the next frame's headline is
        // drawn.
        textPaint.textSize = 32f
        canvas.drawText(String.format(Locale.US, "Avg: %.1f", avgFps), 20f, 95f, textPaint)
        canvas.drawText(String.format(Locale.US,
            "Min: %.1f  Max: %.1f",
            if (minValue == Float.MAX_VALUE) 0f else minValue, maxValue), 20f, 125f, textPaint)
        textPaint.textSize = 48f

        val graphHeight = 200f
        val graphTopPadding = 160f
        val graphStartX = 60f
        val graphWidth = w - 80f
        val graphEndX = graphStartX + graphWidth
        val graphBottom = graphTopPadding + graphHeight
        val labelLeft = graphStartX - 5f

        val graphSamples: List<Pair<Long, Float>>
        // The copy is made under recordFrame's lock, so the path is built from a list that cannot
        // change mid-iteration.
        synchronized(lock) {
            graphSamples = samples.toList()
        }

        // A line needs two points, so the graph appears only after two half-second windows have
        // completed.
        if (graphSamples.size > 1) {
            canvas.drawRect(20f, graphTopPadding, graphEndX, graphBottom, backgroundPaint)

            val yLabels = listOf(0f, 15f, 30f, 45f, 60f)
            for (labelVal in yLabels) {
                // FPS maps linearly onto the 200 px height with 60 at the top: 30 lands at 360 −
                // 100 = 260.
                val y = graphBottom - (labelVal / 60f * graphHeight)
                canvas.drawText(labelVal.toString(), labelLeft, y + 8f, labelPaint)
            }

            val thirtyFpsY = graphBottom - (30f / 60f * graphHeight)
            canvas.drawLine(graphStartX, thirtyFpsY, graphEndX, thirtyFpsY, gridPaint)

            if (graphSamples.isNotEmpty()) {
                val path = Path()
                val firstTime = graphSamples.first().first
                val lastTime = System.currentTimeMillis()
                // X runs from the oldest sample to now, with at least 1 ms to avoid a division by
                // zero. Example: over a span of 4,000 ms, a sample taken 1,000 ms after the first
                // sits a quarter of the way across.
                val timeRange = (lastTime - firstTime).coerceAtLeast(1L)

                graphSamples.forEachIndexed { index, (timestamp, fps) ->
                    val x = (timestamp - firstTime).toFloat() / timeRange * graphWidth + graphStartX
                    // Rates above 60 are pinned to the top edge instead of leaving the graph.
                    val normalizedFps = fps.coerceIn(0f, 60f)
                    val y = graphBottom - (normalizedFps / 60f * graphHeight)
                    if (index == 0) {
                        path.moveTo(x, y)
                    } else {
                        path.lineTo(x, y)
                    }
                }
                canvas.drawPath(path, fpsLinePaint)
            }
        }
    }

    fun recordFrame() {
        framesInWindow++
        totalFrames++
        val now = System.currentTimeMillis()

        if (totalFrames % 30 == 0L) {
            LOG.logVerbose("recordFrame called: total=$totalFrames, visibility=$visibility")
        }

        // The first call only opens the window, because there is no interval yet to divide by; its
        // frame still counts toward the first window.
        if (windowStartMs == 0L) {
            windowStartMs = now
            LOG.logDebug("FPS tracking started")
            return
        }

        val elapsedMs = now - windowStartMs
        // Example: 16 frames over 533 ms gives 16 × 1000 / 533 ≈ 30.0 FPS.
        if (elapsedMs >= 500) {
            currentFps = (framesInWindow * 1000f) / elapsedMs

            LOG.logDebug("FPS updated: current=$currentFps, total frames=$totalFrames, elapsed=${elapsedMs}ms")

            // The first ten frames are kept out of min and max.
            if (totalFrames > 10) {
                if (currentFps < minFps) minFps = currentFps
                if (currentFps > maxFps) maxFps = currentFps
            }

            synchronized(lock) {
                samples.add(now to currentFps)
                // Keeps only the samples from the last 5,000 ms, the span the graph covers.
                samples.removeAll { it.first < now - 5000 }
            }

            framesInWindow = 0
            windowStartMs = now
        }
    }
}
