package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 *
 * A FrameLayout that can have a maxHeight.
 *
 * Set the maxHeight using the setter.
 */
open class MaxHeightFrameLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
            defStyle)

    /**
     * Zero or less means no cap. The setter requests layout so a new cap applies at the next
     * measure.
     */
    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            heightSpec = when (mode) {
                // With no limit from the parent, maxHeight becomes an upper bound, so content
                // shorter than the cap still wraps.
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight,
                        MeasureSpec.AT_MOST) // measure within max confines
                else -> { // we're in AT_MOST or EXACTLY
                    // available space will be within the confines of max height and whatever we're told
                    val height = Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight)
                    // The parent's mode is kept. An EXACTLY 500 spec with a cap of 300 becomes
                    // EXACTLY 300.
                    MeasureSpec.makeMeasureSpec(height, mode) // re-crafting with confined value
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
