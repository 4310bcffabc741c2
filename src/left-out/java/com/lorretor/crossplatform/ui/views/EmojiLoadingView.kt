/*
 * Builds a loading screen that shows one emoji image with an intro animation, a looping bob and
 * rotating gradient-colored descriptions below it. The init block inflates the layout, picks a
 * config from the emojiLoaderConfigId attribute and chains two animator groups into one sequential
 * set. showRandomEmoji is the entry point: it stops any running animation and text job, resets the
 * views to transparent, restarts the set and launches a main-thread coroutine that feeds
 * descriptions through applyGradientText. Detaching cancels the set and the job but not the
 * coroutine scope, so a later showRandomEmoji can launch again.
 */
package com.lorretor.crossplatform.ui.views

import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getFloatOrThrow
import androidx.core.view.ViewCompat
import app.logging.TagLogTree
import app.snackbar.ViewUtils2
import databinding.EmojiLoaderBinding
import com.lorretor.crossplatform.ui.R
import crossplatform.ui.animators.EmojiScaleAlphaListener
import crossplatform.ui.animators.EmojiSecondaryScaleAlphaListener
import crossplatform.ui.animators.EmojiTranslateListener
import loader.OnCloseClickListener
import loader.PreviewMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmojiLoadingView(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {
  private val binding: EmojiLoaderBinding
  /**
   * Plays the intro group and then the loop group; because the loop repeats forever, this set only
   * stops through cancel.
   */
  private val animatorSet: AnimatorSet

  /**
   * Coroutine currently cycling the description text; it is replaced on each showRandomEmoji call
   * and cancelled on detach.
   */
  private var job: Job? = null

  /**
   * The Main dispatcher lets the coroutine touch views directly, and SupervisorJob keeps one
   * failed or cancelled child from cancelling the scope, so later launches still work.
   */
  private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

  val config: EmojiLoaderConfig

  init {
    // Inflated with attachToRoot false and then added by hand, so contentView is the layout's own
    // root, which is the view EmojiLoaderBinding.bind is given.
    val contentView = LayoutInflater.from(context).inflate(R.layout.emoji_loader, this, false)

    addView(contentView)

    binding =
        EmojiLoaderBinding.bind(contentView).apply {
          val typedArray =
              context.obtainStyledAttributes(attrs, R.styleable.EmojiLoadingView, 0, 0)
          // A missing attribute yields -1, which falls through to the throw below, so every XML
          // use must set 0 (home config) or 1 (editor config).
          val resId = typedArray.getInt(R.styleable.EmojiLoadingView_emojiLoaderConfigId, -1)
          typedArray.recycle()
          if (resId == 0) {
            config = EmojiLoaderConfig.HOME_CONFIG
          } else if (resId == 1) {
            config = EmojiLoaderConfig.EDITOR_CONFIG
          } else {
            throw IllegalArgumentException("Invalid EditorLoaderConfig ID")
          }

          // The back arrow is shown only when the chosen config asks for it.
          ViewUtils2.setVisible(backArrowButton, config.showBackArrow)

          // startDelay and duration on an AnimatorSet apply to each child, so both intro animators
          // share fadeInDelay and fadeInDuration.
          val fadeInAnimator =
              AnimatorSet().apply {
                startDelay = config.fadeInDelay
                duration = config.fadeInDuration

                val fadeInAnimator =
                    if (config.hasFadeIn) {
                      ValueAnimator.ofFloat(0f, 1f).apply {
                        // The animated value itself is unused; on every frame this only forces the
                        // whole view visible.
                        addUpdateListener { ViewUtils2.setVisible(this@EmojiLoadingView, true) }
                      }
                    } else null

                // Scale grows from scaleStart to 1 while alpha goes from 0 to 1, and the listener
                // receives both values under the names given here.
                val scaleAlphaAnimator =
                    ValueAnimator.ofPropertyValuesHolder(
                            PropertyValuesHolder.ofFloat("scale", config.scaleStart, 1f),
                            PropertyValuesHolder.ofFloat("alpha", 0f, 1f))
                        .apply { addUpdateListener(EmojiScaleAlphaListener(this@EmojiLoadingView)) }

                // listOfNotNull drops the fade animator when hasFadeIn is false, leaving only the
                // scale and alpha animator.
                playTogether(listOfNotNull(fadeInAnimator, scaleAlphaAnimator))
              }

          val emojiLoopAnimator =
              AnimatorSet().apply {
                // These are likewise shared by both loop animators; with REVERSE each pass of
                // loopDuration runs one way, so a full out-and-back takes twice loopDuration.
                startDelay = config.loopDelay
                duration = config.loopDuration

                // To loop the animation for up and down motion, return to 0

                // Translate animation
                val translateAnimator =
                    ValueAnimator.ofFloat(0f, -config.loopDistance).apply {
                      repeatCount = ValueAnimator.INFINITE
                      repeatMode = ValueAnimator.REVERSE
                      addUpdateListener(EmojiTranslateListener(this@EmojiLoadingView))
                    }

                // Scale and alpha animation using PropertyValuesHolder
                val secondaryScaleAlphaAnimator =
                    ValueAnimator.ofPropertyValuesHolder(
                            PropertyValuesHolder.ofFloat("scale", 1f, config.scaleEnd),
                            PropertyValuesHolder.ofFloat("alpha", 1f, config.alphaEnd))
                        .apply {
                          repeatCount = ValueAnimator.INFINITE
                          repeatMode = ValueAnimator.REVERSE
                          addUpdateListener(
                              EmojiSecondaryScaleAlphaListener(this@EmojiLoadingView))
                        }

                // Both animators share duration and repeat settings, so the offset reaches
                // -loopDistance exactly when scale and alpha reach scaleEnd and alphaEnd.
                playTogether(translateAnimator, secondaryScaleAlphaAnimator)
              }

          // The loop group starts only after the intro group ends, and then waits its own
          // loopDelay.
          animatorSet = AnimatorSet().apply { playSequentially(fadeInAnimator, emojiLoopAnimator) }
        }
  }

  /** Sets the listener invoked when the back arrow button is clicked. */
  public fun setOnCloseListener(onClose: () -> Unit) {
    // This replaces any earlier click listener; the button is visible only when
    // config.showBackArrow is true.
    val clickListener = OnCloseClickListener(onClose)
    binding.backArrowButton.setOnClickListener(clickListener)
  }

  fun setPreviewMedia(media: PreviewMedia) {
    // Preview media is currently ignored.
  }

  /** Show or hide this view */
  public var visible: Boolean
    get() = ViewUtils2.getVisible(this)
    set(value) {
      ViewUtils2.setVisible(this, value)
    }

  /** Shows a random emoji from the config and starts cycling its text descriptions. */
  fun showRandomEmoji(animate: Boolean, reset: Boolean) {
    // random() throws NoSuchElementException if config.emojis is empty.
    val emoji = config.emojis.random()
    // Cancelling first keeps the old animation and the old text loop from writing to the views
    // being reset below.
    animatorSet.cancel()
    job?.cancel()

    // Reset the views to their initial state and restart the animations
    val binding = binding
    val emojiView = binding.emoji

    // Zero alpha lets the intro animation bring everything in from nothing, and clearing the
    // switcher removes the previous emoji's description.
    with(binding.title) { alpha = 0f }
    with(emojiView) {
      alpha = 0f
      setImageResource(emoji.imageRes)
    }
    with(binding.shadow) { alpha = 0f }
    with(binding.textSwitcher) { setCurrentText(null) }

    animatorSet.start()

    // Text cycling starts right away alongside the animations, without waiting for fadeInDelay.
    job = scope.launch { cycleText(emoji.descriptionRes) }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    ViewCompat.requestApplyInsets(this)
  }

  override fun onDetachedFromWindow() {
    // This stops the endless loop animation and the text job when the view leaves the window; the
    // scope stays usable, so showRandomEmoji can restart both after reattaching.
    animatorSet.cancel()
    job?.cancel()
    super.onDetachedFromWindow()
  }

  /** Apply a gradient dynamically so the text renders correctly on the first layout frame */
  private fun TextSwitcher.applyGradientText(text: String) {
    val resources = resources
    // Colors and positions for the gradient, defined in your XML resources
    val gradientColors: IntArray
    val gradientPositions: FloatArray

    // LinearGradient needs the color and position arrays to be the same length; a mismatch throws
    // and lands in the catch blocks below.
    resources.obtainTypedArray(R.array.emoji_loader_text_gradient).let { array ->
      gradientColors = IntArray(array.length()) { i -> array.getColorOrThrow(i) }
    }
    resources.obtainTypedArray(R.array.emoji_loader_text_gradient_positions).let { array ->
      gradientPositions = FloatArray(array.length()) { i -> array.getFloatOrThrow(i) }
    }

    // nextView is the child the switcher brings in on setText, so the shader is set on it before
    // the switch happens.
    val child = nextView
    // A child that has never been laid out, or that awaits a new layout, has no final size yet, so
    // its gradient waits for the layout callback.
    val isInitialState = !child.isLaidOut || child.isLayoutRequested

    if (isInitialState) {
      // set a listener to apply the gradient when the view is laid out
      child.addOnLayoutChangeListener(
          object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
              // The listener is removed first so the gradient is built once, on the first layout
              // only.
              view.removeOnLayoutChangeListener(this)
              // The gradient runs from (0, 0) to ((height / width) × 2 × height, 2 × height); for
              // a 200×40 view that end point is (16, 80), a steep diagonal.
              try {
                (view as TextView).paint.shader =
                    LinearGradient(
                        0f,
                        0f,
                        (view.height.toFloat() / view.width.toFloat()) * (view.height * 2f),
                        view.height * 2f,
                        gradientColors,
                        gradientPositions,
                        Shader.TileMode.CLAMP)
              } catch (e: Exception) {
                (view as TextView).paint.shader = null

                // On any failure the shader is cleared so the text still draws in its plain paint
                // color, and the message is logged.
                logger.logError(
                    e.message,
                )
              }
            }
          })
    } else {
      // This builds the same gradient with the same fallback as the deferred path, applied at once
      // because the child already has its size.
      try {
        (child as TextView).paint.shader =
            LinearGradient(
                0f,
                0f,
                (child.height.toFloat() / child.width.toFloat()) * (child.height * 2f),
                child.height * 2f,
                gradientColors,
                gradientPositions,
                Shader.TileMode.CLAMP)
      } catch (e: Exception) {
        (child as TextView).paint.shader = null
        logger.logError(
            e.message,
        )
      }
    }

    // Set the text
    setText(text)
  }

  public companion object {
    private val logger =
        TagLogTree("EmojiLoadingView")

    /**
     * Cancellable coroutine that cycles through the description texts
     *
     * A single description is shown once; several are cycled endlessly.
     */
    private suspend fun EmojiLoadingView.cycleText(descriptionRes: List<Int>) {
      val binding = binding

      // Zero descriptions leave the switcher empty, and a single one is shown once, after which
      // the coroutine ends.
      when (descriptionRes.size) {
        0 -> return
        1 -> {
          binding.textSwitcher.applyGradientText(context.getString(descriptionRes.first()))
          return
        }
      }

      // This loops until the job is cancelled, and delay is where cancellation takes effect; with
      // three descriptions and a cycleDelay of 2000 ms, each shows for 2 s and the sequence
      // repeats every 6 s.
      while (true) {
        for (res in descriptionRes) {
          binding.textSwitcher.applyGradientText(context.getString(res))
          // Ensure each frame gets sufficient time to fade
          delay(config.cycleDelay)
        }
      }
    }
  }
}
