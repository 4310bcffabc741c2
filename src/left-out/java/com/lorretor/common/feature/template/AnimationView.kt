/*
 * Shows a drawable at one on-screen rectangle and animates it to another. startFrom sets the
 * image's size and position, with each screen coordinate turned into a local one by subtracting
 * this view's own screen location, and then shows the view. animateTo scales and moves the image
 * to the target rectangle and calls onEnd when done. clear passes false to setVisibleOrGone and
 * drops the drawable.
 */
package com.lorretor.common.feature.template

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import f4.b0.ViewHelpers

class AnimationView(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
  private val imageView = AppCompatImageView(context, null)

  init {
    addView(imageView)
    isClickable = true
    ViewHelpers.setVisibleOrGone(this, false)
  }

  fun animateTo(
    duration: Long,
    targetPosition: Position,
    onEnd: () -> Unit
  ) {
    // The scale comes from the image's current laid-out size. For example, an image 100 px wide
    // moving to a 250 px target gives scaleX 2.5.
    val scaleX = targetPosition.width.toFloat() / imageView.width
    val scaleY = targetPosition.height.toFloat() / imageView.height
    val loc = ViewHelpers.locationOnScreen(this)
    imageView.apply {
      animate()
          .setDuration(duration)
          .scaleX(scaleX)
          .scaleY(scaleY)
          .x((targetPosition.x - loc.x).toFloat())
          .y((targetPosition.y - loc.y).toFloat())
          .withEndAction { onEnd() }
          .start()
    }
  }

  fun clear() {
    ViewHelpers.setVisibleOrGone(this, false)
    imageView.setImageDrawable(null)
  }

  fun startFrom(animationStart: AnimationStart) {
    imageView.apply {
      setImageDrawable(animationStart.drawable)
      layoutParams.width = animationStart.position.width
      layoutParams.height = animationStart.position.height
      val loc = ViewHelpers.locationOnScreen(this@AnimationView)
      x = (animationStart.position.x - loc.x).toFloat()
      y = (animationStart.position.y - loc.y).toFloat()
      scaleX = 1f
      scaleY = 1f
      // A pivot of zero makes scaling grow from the top-left corner, so the animated x and y stay
      // at the target's top-left.
      pivotX = 0f
      pivotY = 0f
    }
    ViewHelpers.setVisibleOrGone(this, true)
  }

  fun getDrawable()
      = imageView.drawable
}
