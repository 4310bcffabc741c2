/*
 * Draws a circular progress indicator: a full ring in the track colour, a clockwise arc in the
 * progress colour starting at twelve o'clock, and a small filled square in the centre. In init,
 * styled attributes set the stroke width and colours, and each of those setters copies the values
 * into the three paints through updatePaints. onMeasure forces a square size, and onSizeChanged
 * computes the bounds that onDraw uses. Setting progress redraws at once, while progressTo
 * animates toward a target after cancelling any earlier animation.
 */
package com.lorretor.common.ui.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Cap
import android.graphics.Paint.Style
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorretor.common.ui.R
import com.lorretor.common.ui.property.FloatViewProperty

class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(
    context,
    attrs,
    0
) {
    /**
     * Fills the centre square, and updatePaints gives it the progress colour, not the track
     * colour.
     */
    private val fillPaint = Paint().apply {
        style = Style.FILL
        isAntiAlias = true
    }
    private val trackPaint = Paint().apply {
        style = Style.STROKE
        isAntiAlias = true
    }
    private val progressPaint = Paint().apply {
        style = Style.STROKE
        strokeCap = Cap.BUTT
        isAntiAlias = true
    }

    private var backgroundBounds = RectF()
    private var progressBounds = RectF()
    private var radius = 0F
    /**
     * Setting this, trackColor or progressColor copies all three values into the paints via
     * updatePaints and redraws.
     */
    var strokeWidth = 0F
        set(value) {
            field = value
            updatePaints()
        }
    var trackColor = Color.WHITE
        set(value) {
            field = value
            updatePaints()
        }
    var progressColor = Color.GRAY
        set(value) {
            field = value
            updatePaints()
        }

    var progress = 0F
        set(value) {
            // The value is clamped to 0..1 as a fraction of a full turn, so 1.5 is stored as 1 and
            // -0.2 as 0.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }
    private val progressProperty = FloatViewProperty(this, Float::class.java, "progress")
    private var animator: ObjectAnimator? = null

    init {
        val styleRes = R.style.CircleProgressBar
        context.theme.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, styleRes)
            .apply {
                try {
                    // These assignments run through the setters, so the paints already match the
                    // styled values when init ends.
                    strokeWidth = getDimension(R.styleable.CircleProgressBar_strokeWidth, 0F)
                    trackColor = getColor(R.styleable.CircleProgressBar_trackColor, Color.GRAY)
                    progressColor = getColor(R.styleable.CircleProgressBar_progressColor, Color.WHITE)
                } finally {
                    recycle()
                }
            }
    }

    var progressTo: Float
        get() = progress
        set(target) {
            // Cancelling fires the old animator's onAnimationCancel, which snaps progress to its
            // target, so the new animation starts from where the previous one was heading.
            animator?.cancel()
            val newAnim = ObjectAnimator.ofFloat(this, progressProperty, progress, target.coerceIn(0f, 1f))
            newAnim.addListener(object : AnimatorListenerAdapter() {
                // Only a cancel jumps to the end, and the progress setter clamps the target.
                override fun onAnimationCancel(animation: Animator?) {
                    progress = target
                }
            })
            newAnim.start()
            animator = newAnim
        }

    private fun updatePaints() {
        fillPaint.color = progressColor
        progressPaint.strokeWidth = strokeWidth
        progressPaint.color = progressColor
        trackPaint.strokeWidth = strokeWidth
        trackPaint.color = trackColor

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(backgroundBounds, fillPaint)
        canvas.drawCircle(
            progressBounds.centerX(),
            progressBounds.centerY(),
            radius,
            trackPaint
        )
        // The angle is in degrees clockwise from -90, the top, so progress 0.25 gives 90 and ends
        // at three o'clock.
        val sweepAngle = (360 * progress)
        canvas.drawArc(progressBounds, -90F, sweepAngle, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Passes the spec with the smaller size for both dimensions, which makes the view square;
        // when the sizes are equal, the width spec is used.
        val newSize = if (widthSize > heightSize) {
            heightMeasureSpec
        } else {
            widthMeasureSpec
        }
        super.onMeasure(newSize, newSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val wf = w.toFloat()
        val hf = h.toFloat()

        // inset the background rect by 40% of the width on each side
        val bgWidth = wf * 0.8f
        val inset = bgWidth / 2F
        backgroundBounds = RectF(0F, 0F, wf, hf).apply { inset(inset, inset) }

        // inset the drawing area by half the stroke width
        val halfStroke = strokeWidth / 2F
        // With w=100 and strokeWidth 10, the bounds run from 5 to 95 and radius is 45, so the
        // stroke's outer edge touches the view edge.
        progressBounds = RectF(0F, 0F, wf, hf).apply { inset(halfStroke, halfStroke) }

        radius = progressBounds.width() / 2F
    }
}
