/*
 * Scales the drawable uniformly to fit inside the padded view, keeps it at the left edge and
 * centers it vertically. It does this by rebuilding the image matrix on every layout pass.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

class LeftCenterImageView(context: Context, attrs: AttributeSet?) :
        AppCompatImageView(context, attrs) {

    init {
        // MATRIX scale type makes the view use the imageMatrix set in onLayout.
        scaleType = ScaleType.MATRIX
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Calculate scale to fit
        val d = drawable
        d?.let {
            val vWidth = width - paddingLeft - paddingRight
            val vHeight = height - paddingTop - paddingBottom
            val intrinsicWidth = it.intrinsicWidth
            val intrinsicHeight = it.intrinsicHeight
            // For a 200x100 content area and a 100x25 drawable, scale is min(2, 4) = 2, the drawn
            // size is 200x50 and dy is 50. The image is moved down by 25 with no horizontal shift.
            val scale = min(vWidth / intrinsicWidth.toFloat(), vHeight / intrinsicHeight.toFloat())

            val matrix = imageMatrix
            matrix.setScale(scale, scale)
            val dy = vHeight - intrinsicHeight * scale
            matrix.postTranslate(0f, dy / 2)

            imageMatrix = matrix
        }
    }
}
