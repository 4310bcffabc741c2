/*
 * Draws a video player's overlay controls and shows or hides each one according to the features in
 * playerConfig and the two debug flags. Playback state comes in through setters such as playing,
 * progress, muted and durationMs, which update the bound views and skip values equal to the
 * current one. Pausing fades and slides the bottom controls into view and makes them clickable.
 * Resuming schedules hideControlsRunnable to run after one second. resetState switches to a failed
 * state that hides the controls at once and swaps the center play button for the reload button.
 */
package com.lorretor.crossplatform.ui.views.video

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import app.databinding.PlayerControlsBinding
import app.format.DurationFormatter
import app.logging.TagLogTree
import app.video2.PlayerFeature
import app.video2.VideoPlayerConfiguration
import app.videoui.FadeOutControlsRunnable
import app.videoui.MuteClickListener
import app.videoui.PlayPauseClickListener
import app.videoui.ReloadClickListener
import app.videoui.SeekBarListener
import app.videoui.SettingsClickListener
import com.lorretor.common.ui.R.drawable
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.ui.R

class PlayerControlsView(context: WebXActivity) : FrameLayout(context) {

  private val density: Float = context.resources.displayMetrics.density

  private val binding: PlayerControlsBinding

  /**
   * Hidden controls sit this many pixels below their resting place: 28dp scaled by density, so
   * 84px at density 3.
   */
  private val slideDistance = density * 28
  private val fadeViews: List<View>

  /**
   * A new configuration re-applies visibility and clickability, and a value equal to the current
   * one is ignored.
   */
  var playerConfig: VideoPlayerConfiguration = VideoPlayerConfiguration()
    set(value) {
      if (field == value) return
      field = value
      updateVisibility()
    }
  /**
   * Controls whether the gear button is shown, and whether it can be clicked.
   */
  var debugMenuMode = false
    set(value) {
      if (field == value) return
      field = value
      updateVisibility()
    }
  var debugBadgeMode = false
    set(value) {
      if (field == value) return
      field = value
      updateVisibility()
    }
  private var controlsAnimator: AnimatorSet? = null
  private var pendingAnimator: AnimatorSet? = null
  /**
   * True from a pause until playback resumes, so updateVisibility makes controls clickable only
   * while paused.
   */
  private var paused = false
  /**
   * Set from outside during a seek bar drag. While it is true, currentTimeText and progress drop
   * incoming values, so playback updates do not overwrite the seek bar or the time label.
   */
  var scrubbing = false
  /**
   * Set by resetState. While it is true, the reload button replaces the play button and pausing no
   * longer reveals the controls.
   */
  private var failed = false

  var currentTimeText = "0:00"
    set(value) {
      // While scrubbing, the value is dropped and the field keeps the value it had before.
      if (field == value || scrubbing) return
      field = value
      binding.currentTimeLabel.text = value
    }
  var durationText = "0:00"
    set(value) {
      if (field == value) return
      field = value
      binding.durationLabel.text = value
    }

  /**
   * Has no equality check of its own, but durationText skips a repeated formatted string.
   */
  var durationMs = 0L
    set(value) {
      field = value
      durationText = DurationFormatter.formatDuration(value)
    }
  var muted = false
    set(value) {
      if (field == value) return
      field = value
      binding.muteButton.setImageResource(if (value) drawable.ic_sound_slash else drawable.ic_sound)
    }
  var progress = 0f
    set(value) {
      // Clamping comes before the equality check, so 1.3 and 1.0 count as the same value. The seek
      // bar takes thousandths, so 0.25 sets 250.
      val clamped = value.coerceIn(0f, 1f)
      if (field == clamped || scrubbing) return
      field = clamped
      binding.seekBar.progress = (clamped * 1000).toInt()
    }
  var playing = false
    set(value) {
      if (field == value) return
      field = value
      binding.playPauseButton.setImageResource(if (value) drawable.ic_pause else drawable.ic_play_filled)
      // Pausing cancels any pending hide, marks the view paused and refreshes the center buttons.
      // In the failed state the controls stay hidden.
      if (!value) {
        handler?.removeCallbacks(hideControlsRunnable)
        pendingAnimator?.cancel()
        pendingAnimator = null
        paused = true
        updateCenterButtons()
        if (failed) return
        setControlsClickable(true)
        // Each fade view animates back to full opacity and its resting position, and the play
        // button to full opacity, all together over 300 ms.
        val allAnims =
          fadeViews.flatMap { view ->
            listOf(
              ObjectAnimator.ofFloat(view, View.ALPHA, 1f),
              ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f),
            )
          } +
            ObjectAnimator.ofFloat(
              binding.playPauseButton,
              View.ALPHA,
              1f,
            )
        controlsAnimator =
          AnimatorSet().apply {
            playTogether(allAnims)
            duration = 300
          }
        controlsAnimator?.start()
      } else {
        controlsAnimator?.cancel()
        controlsAnimator = null
        paused = false
        handler?.removeCallbacks(hideControlsRunnable)
        handler?.postDelayed(hideControlsRunnable, HIDE_DELAY_MS)
      }
    }

  init {
    // The layout is inflated without attaching and then added as this view's child.
    val view = LayoutInflater.from(context).inflate(R.layout.player_controls, this, false)
    addView(view)

    // Each lookup throws with the resource name if the layout lacks that view, so a broken layout
    // fails at construction.
    binding =
      PlayerControlsBinding(
        bottomGradient = findRequiredView(view, R.id.bottom_gradient),
        currentTimeLabel = findRequiredView(view, R.id.current_time_label),
        debugEngineBadge = findRequiredView(view, R.id.debug_engine_badge),
        debugPlayerBadge = findRequiredView(view, R.id.debug_player_badge),
        durationLabel = findRequiredView(view, R.id.duration_label),
        gearButton = findRequiredView<ImageButton>(view, R.id.gear_button),
        loadingSpinner = findRequiredView(view, R.id.loading_spinner),
        muteButton = findRequiredView<ImageButton>(view, R.id.mute_button),
        playPauseButton = findRequiredView<ImageButton>(view, R.id.play_pause_button),
        progressRow = findRequiredView<LinearLayout>(view, R.id.progress_row),
        reloadButton = findRequiredView<ImageButton>(view, R.id.reload_button),
        seekBar = findRequiredView<SeekBar>(view, R.id.seek_bar),
      )

    logger.logMessage("PlayerControlsView created")

    binding.playPauseButton.setOnClickListener(PlayPauseClickListener(this))
    binding.muteButton.setOnClickListener(MuteClickListener(this))
    binding.reloadButton.setOnClickListener(ReloadClickListener(this))
    binding.gearButton.setOnClickListener(SettingsClickListener(this))
    binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))

    // Views that fade and slide in and out together.
    fadeViews = listOf(binding.bottomGradient, binding.progressRow, binding.muteButton, binding.gearButton)
    // fadeViews must already be assigned, because this call iterates it. Controls start
    // transparent, shifted down and unclickable.
    setControlsAlpha(0f)
    updateVisibility()
  }

  private fun setControlsAlpha(alpha: Float) {
    fadeViews.forEach {
      it.alpha = alpha
      // When controls are invisible, offset them below their normal position so they
      // slide up into place when the overlay fades in.
      it.translationY = if (alpha == 0f) slideDistance else 0f
    }
    binding.playPauseButton.alpha = alpha
    setControlsClickable(alpha != 0f)
  }

  /**
   * A control is clickable only if its feature is also enabled. The gear depends on debugMenuMode
   * instead of a feature.
   */
  private fun setControlsClickable(clickable: Boolean) {
    binding.playPauseButton.isClickable = clickable && isFeatureEnabled(PlayerFeature.CENTER_PLAY)
    binding.muteButton.isClickable = clickable && isFeatureEnabled(PlayerFeature.AUDIO)
    binding.gearButton.isClickable = clickable && debugMenuMode
    binding.seekBar.isEnabled = clickable && isFeatureEnabled(PlayerFeature.CONTROLBAR)
  }

  fun updateVisibility() {
    val controlBar = isFeatureEnabled(PlayerFeature.CONTROLBAR)
    val time = isFeatureEnabled(PlayerFeature.TIME)
    val audio = isFeatureEnabled(PlayerFeature.AUDIO)
    binding.progressRow.visibility = if (controlBar || time) VISIBLE else GONE
    // When only TIME is enabled, the seek bar is INVISIBLE rather than GONE: it keeps its space in
    // the row but cannot be seen.
    binding.seekBar.visibility = when {
      controlBar -> VISIBLE
      time -> INVISIBLE
      else -> GONE
    }
    binding.currentTimeLabel.visibility = if (time) VISIBLE else GONE
    binding.durationLabel.visibility = if (time) VISIBLE else GONE
    binding.muteButton.visibility = if (audio) VISIBLE else GONE
    binding.gearButton.visibility = if (debugMenuMode) VISIBLE else GONE
    val badgeVisibility = if (debugBadgeMode) VISIBLE else GONE
    binding.debugPlayerBadge.visibility = badgeVisibility
    binding.debugEngineBadge.visibility = badgeVisibility
    // The gradient is shown whenever any bottom control is shown.
    binding.bottomGradient.visibility = if (controlBar || time || audio || debugMenuMode) VISIBLE else GONE
    updateCenterButtons()
    // Controls stay clickable only while paused and not failed.
    setControlsClickable(paused && !failed)
    positionControlBar()
  }

  /**
   * Every visibility and clickability check goes through this membership test on
   * playerConfig.controls.
   */
  fun isFeatureEnabled(feature: PlayerFeature) = feature in playerConfig.controls

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    logger.logMessage("PlayerControlsView attached to window")
  }

  /**
   * Animations and the hide timer are stopped so none of them run against the view after it leaves
   * the window.
   */
  override fun onDetachedFromWindow() {
    controlsAnimator?.cancel()
    controlsAnimator = null
    handler?.removeCallbacks(hideControlsRunnable)
    pendingAnimator?.cancel()
    pendingAnimator = null
    super.onDetachedFromWindow()
    logger.logMessage("PlayerControlsView detached from window")
  }

  // Never intercept: child buttons receive their own touch events.
  override fun onInterceptTouchEvent(ev: MotionEvent) = false

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    if (changed) positionControlBar()
  }

  // Lay the gradient out from 16dp above the mute button down to the bottom of the view.
  fun positionControlBar() {
    // The cast assumes FrameLayout params on the mute button and throws otherwise.
    val lp = binding.muteButton.layoutParams as LayoutParams
    val muteBottom = lp.bottomMargin + lp.height
    val barPx = (16 * density).toInt()
    // For example, density 2, a 16px margin, a 96px button and a 600px view give muteBottom 112,
    // barPx 32 and padTop 456, so the gradient spans y 456 to 600. A negative padTop is clamped to
    // 0.
    val padTop = height - muteBottom - barPx
    binding.bottomGradient.layout(0, if (padTop >= 0) padTop else 0, width, height)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Without CENTER_PLAY, returning false leaves the touch unhandled by this view.
    if (!isFeatureEnabled(PlayerFeature.CENTER_PLAY)) return false
    // A tap on the overlay that no child takes triggers onPlayPauseClick on release, if it is set.
    // Returning true for every event, ACTION_DOWN included, is what lets the view receive the
    // ACTION_UP.
    if (event.action == MotionEvent.ACTION_UP) onPlayPauseClick?.invoke()
    return true
  }

  /**
   * Enters the failed state. Animations and the hide timer stop, the controls vanish without
   * animation, and the center buttons are refreshed.
   */
  fun resetState() {
    controlsAnimator?.cancel()
    controlsAnimator = null
    handler?.removeCallbacks(hideControlsRunnable)
    pendingAnimator?.cancel()
    pendingAnimator = null
    failed = true
    setControlsAlpha(0f)
    updateCenterButtons()
  }

  private val hideControlsRunnable = FadeOutControlsRunnable(this)

  fun updateCenterButtons() {
    // Play and reload are never visible together, because one needs failed false and the other
    // failed true.
    binding.playPauseButton.visibility =
      if (isFeatureEnabled(PlayerFeature.CENTER_PLAY) && !failed) VISIBLE else GONE
    binding.reloadButton.visibility =
      if (failed && isFeatureEnabled(PlayerFeature.RETRY)) VISIBLE else GONE
    // Reload is clickable exactly when it is visible.
    binding.reloadButton.isClickable = failed && isFeatureEnabled(PlayerFeature.RETRY)
    // The loading spinner is always hidden.
    binding.loadingSpinner.visibility = GONE
  }

  private fun <T : View> findRequiredView(root: View, id: Int): T =
    root.findViewById(id)
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")

  companion object {
    // Delay before hideControlsRunnable runs after playback resumes.
    private const val HIDE_DELAY_MS = 1000L

    private val logger = TagLogTree(PlayerControlsView::class.java.simpleName)

    // Hit test in parent coordinates with inclusive edges: a view with left 10 and right 50
    // accepts x 50. Hidden, disabled or fully transparent views never match.
    fun isTouchInsideVisible(view: View, x: Float, y: Float) = view.visibility == VISIBLE &&
      view.isEnabled &&
      view.alpha != 0f &&
      x >= view.left &&
      x <= view.right &&
      y >= view.top &&
      y <= view.bottom

    // Lets code outside the class turn clicks off through the private setControlsClickable without
    // changing alpha.
    fun disableClicks(view: PlayerControlsView) {
      view.setControlsClickable(false)
    }
  }

  /**
   * Callbacks assigned by the owner of this view.
   */
  var onPlayPauseClick: (() -> Unit)? = null
  var onSeekStart: (() -> Unit)? = null
  var onSeekProgress: ((Float) -> Unit)? = null
  var onSeekEnd: ((Float) -> Unit)? = null
  var onMuteToggle: (() -> Unit)? = null
  var onReloadClick: (() -> Unit)? = null
  var onSettingsClick: (() -> Unit)? = null
}
