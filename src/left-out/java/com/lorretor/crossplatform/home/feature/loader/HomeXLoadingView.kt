/*
 * Shows a loading background in which two copies of one bitmap, rotated 45 degrees, slide
 * diagonally in an endless loop. The lazy imageConfig scales the bitmap from the window size.
 * onAttachedToWindow then adds two ImageViews to the scrolling container and drives both from one
 * ValueAnimator, which is kept in a field so onDetachedFromWindow can cancel it.
 */
package com.lorretor.crossplatform.home.feature.loader

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorretor.common.ui.android.getWindowSize
import com.lorretor.crossplatform.home.feature.R
import com.lorretor.crossplatform.home.feature.databinding.HomexLoaderBinding
import kotlin.math.cos
import kotlin.math.sin

class HomeXLoadingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
  private var animator: ValueAnimator? = null

  private val binding = HomexLoaderBinding.inflate(LayoutInflater.from(context), this)

  private val imageConfig: ImageConfig by lazy {
    val windowSize = context.getWindowSize()

    val imageView = context.getDrawable(R.drawable.templates_masonry) as BitmapDrawable
    val imageViewWidth = imageView.bitmap.width
    val imageViewHeight = imageView.bitmap.height

    val imageSize = windowSize.width.toDouble()
    val halfImageSize = windowSize.height.toDouble()
    val angle = 45.0

    // Height needed to cover the window when the image is rotated by the angle
    val diagonal = (halfImageSize * cos(Math.toRadians(angle))) +
      (imageSize * sin(Math.toRadians(angle)))

    // Scaling factor that makes the bitmap as tall as the diagonal, and it is applied to the width
    // too so the aspect ratio holds. For a 1080x1920 window the diagonal is (1920 + 1080) * 0.7071
    // ≈ 2121, so a 500x1000 bitmap becomes about 1060x2121.
    val sizeNeeded = diagonal / imageViewHeight

    val size = Point(
      (imageViewWidth * sizeNeeded).toInt(),
      diagonal.toInt()
    )
    ImageConfig(
      imageView,
      size.x,
      size.y,
      windowSize.width,
      windowSize.height
    )
  }

  class ImageConfig(
    val drawable: BitmapDrawable,
    val width: Int,
    val height: Int,
    val containerWidth: Int,
    val containerHeight: Int
  ) {
    fun createImageView(parentView: FrameLayout): ImageView {
      val imageView = ImageView(parentView.context)
      imageView.layoutParams = FrameLayout.LayoutParams(
        width,
        height
      )
      imageView.setImageDrawable(drawable)
      parentView.addView(imageView)
      return imageView
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    clipChildren = false
    val scrollingBackgroundContainer = binding.scrollingBackgroundContainer
    val image1 = imageConfig.createImageView(scrollingBackgroundContainer)
    val image2 = imageConfig.createImageView(scrollingBackgroundContainer)
    val angle = 45.0

    val x = imageConfig.width
    val y = imageConfig.height
    // These offsets center the scaled image in the container and go negative when it is larger.
    // With the numbers above they are (1080 - 1060) / 2 = 10 and (1920 - 2121) / 2 ≈ -100.
    val spaceX = imageConfig.containerWidth / 2.0 - x / 2.0
    val spaceY = imageConfig.containerHeight / 2.0 - y / 2.0

    val image1Point = PointF(spaceX.toFloat(), spaceY.toFloat())

    // Each cycle moves both values by one scaled width, with the second always x ahead of the
    // first. When the first reaches -x, the second stands where the first began.
    animator = ValueAnimator.ofPropertyValuesHolder(
      PropertyValuesHolder.ofFloat(
        "first_scroller_position",
        0f,
        -x.toFloat()
      ),
      PropertyValuesHolder.ofFloat(
        "second_scroller_position",
        x.toFloat(),
        0f
      )
    ).setDuration(20000L).apply {
      repeatMode = ValueAnimator.RESTART
      repeatCount = ValueAnimator.INFINITE
      // A null interpolator gives linear interpolation, so the scroll keeps a constant speed
      // through the 20-second cycle.
      interpolator = null
      addUpdateListener {
        val scrollerFirstValue = (it.getAnimatedValue("first_scroller_position") as Float).toDouble()
        val scrollerSecondValue = (it.getAnimatedValue("second_scroller_position") as Float).toDouble()
        // The same offset goes to both x and y, so each image moves diagonally.
        applyTransform(
          image1,
          (image1Point.x + scrollerFirstValue).toFloat(),
          (image1Point.y + scrollerFirstValue).toFloat(),
          angle.toFloat()
        )
        applyTransform(
          image2,
          (image1Point.x + scrollerSecondValue).toFloat(),
          (image1Point.y + scrollerSecondValue).toFloat(),
          angle.toFloat()
        )
      }
      start()
    }
  }

  private fun applyTransform(view: View, x: Float, y: Float, angle: Float) {
    view.translationX = x
    view.translationY = y
    view.rotation = angle
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Ends the infinite repeat, so update callbacks stop moving the image views after detachment.
    animator?.cancel()
  }
}
