/*
 * Drives a progress bar through a staged, time-based animation on a 0–10000 scale. startPhase1
 * slowly fills the bar toward 7000 over 22.5 s, and CancellableEndListener then runs startPhase1b,
 * which pulses the bar between 9600 and 9800. finish animates from wherever the bar is to the full
 * 10000. Every write goes through setBarProgress, and startPhase1 and finish call cancelAnimators
 * first so an earlier animator stops writing before a new one starts. onMeasure keeps the bar at
 * 80 percent of the view's width.
 */
package com.lorretor.crossplatform.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lorretor.crossplatform.ui.R
import crossplatform.ui.animators.CancellableEndListener

class OfflineLoaderView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
  val progressBar: ProgressBar

  init {
    LayoutInflater.from(context).inflate(R.layout.view_offline_loader, this, true)
    progressBar = findViewById<ProgressBar>(R.id.offline_progress_bar)!!
  }

  private var phase1Animator: ValueAnimator? = null
  private var phase2Animator: ValueAnimator? = null
  private var slowAnimator: ValueAnimator? = null
  private var finishAnimator: ValueAnimator? = null

  private fun setBarProgress(progress: Int) {
    // The clamp keeps every animator value inside the max of 10000 that startPhase1 sets.
    progressBar.progress = progress.coerceIn(0, 10000)
  }

  // This stops all stages and leaves the bar at its current progress.
  fun cancelAnimators() {
    phase1Animator?.cancel()
    phase2Animator?.cancel()
    slowAnimator?.cancel()
    finishAnimator?.cancel()
  }

  fun startPhase1() {
    cancelAnimators()

    with(progressBar) {
      max = 10000
      visibility = View.VISIBLE
    }

    // Ensure the progress bar starts at 0
    setBarProgress(0)

    val duration = 22500L

    // Custom cubic bezier curve
    val interpolator = PathInterpolator(0.7F, 0.0F, 1.0F, 0.45F)

    phase1Animator =
        ValueAnimator.ofFloat(0F, 7000F).apply {
          this.duration = duration
          this.interpolator = interpolator

          addUpdateListener { animator ->
            val progress = animator.animatedValue as Float

            // To avoid jumping back, we continue to look at the current animated value
            // and choose whichever one is larger
            val durationBased =
                minOf(
                    (animator.currentPlayTime.toFloat() / 3000L) * 500,
                    500f,
                )

            setBarProgress(maxOf(progress, durationBased).toInt())
          }
          // CancellableEndListener is given startPhase1b as the step that follows phase 1.
          addListener(CancellableEndListener(::startPhase1b))
        }
    phase1Animator?.start()
  }

  private fun startPhase1b() {
    val contentResolver = context.contentResolver
    val globalAnimationsScale =
        Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)

    // With the system animator scale at 0, the bar is set straight to 9600 and left there instead
    // of running the endless pulse.
    if (globalAnimationsScale == 0f) {
      // Handle this differently as animations are disabled
      setBarProgress(9600)
      return
    }

    val interpolator = AccelerateDecelerateInterpolator()
    val duration = 1500L

    // The pulse runs 9600 → 9800 → 9600 forever, 1.5 s each way, until finish or cancelAnimators
    // stops it.
    slowAnimator =
        ValueAnimator.ofFloat(9600f, 9800f).apply {
          this.duration = duration
          repeatCount = ValueAnimator.INFINITE
          repeatMode = ValueAnimator.REVERSE
          this.interpolator = interpolator

          addUpdateListener { onPhase1Update(this@OfflineLoaderView, this) }
          start()
        }
  }

  fun finish() {
    cancelAnimators()
    val duration = 500L
    val interpolator = PathInterpolator(0f, 0f, 0.2f, 1f)

    finishAnimator =
        ValueAnimator.ofFloat(progressBar.progress.toFloat(), 10000f).apply {
          this.duration = duration
          this.interpolator = interpolator
          addUpdateListener { setBarProgress((animatedValue as Float).toInt()) }
        }
    finishAnimator?.start()
  }

  override fun onDetachedFromWindow() {
    cancelAnimators()
    super.onDetachedFromWindow()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // For a 400 px wide view the bar is set to 320 px; the second measure pass runs only when that
    // width changed, so a steady layout measures once.
    val targetWidth = (measuredWidth * 0.80f).toInt()
    if (targetWidth > 0) {
      // If the width has changed, re-measure
      if (progressBar.layoutParams.width != targetWidth) {
        progressBar.layoutParams.width = targetWidth
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      }
    }
  }

  companion object {
    const val INITIAL_PHASE = 0

    private fun onPhase1Update(view: OfflineLoaderView, animator: ValueAnimator) {
      view.setBarProgress((animator.animatedValue as Float).toInt())
    }
  }
}
