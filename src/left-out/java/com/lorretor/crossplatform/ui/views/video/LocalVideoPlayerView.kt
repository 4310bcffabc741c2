/*
 * Hosts a video surface with control, FPS, settings and loading overlays stacked above it, and
 * acts as the engine's PlayerListener. Control clicks wired in init are forwarded to the current
 * engine. Engine callbacks come back as play state, progress text and error resets on the
 * controls. playerConfig drives the controls, the rounded outline and the touch policy, and the
 * FPS overlay is shown only while debugMenuMode and showFpsOverlay are both on. dispatchTouchEvent
 * first limits touches to the bounds given to setContentClipBounds. With pass-through enabled, it
 * then keeps only gestures that begin on a visible control.
 */
package com.lorretor.crossplatform.ui.views.video

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.logging.TagLogTree
import app.player.Player
import app.player.PlayerListener
import app.video2.PlayerFeature
import app.video2.VideoPlayerConfiguration
import app.videoui.RoundedOutlineProvider
import com.lorretor.crossplatform.feature.base.WebXActivity
import java.util.Locale

class LocalVideoPlayerView(context: WebXActivity) : FrameLayout(context), PlayerListener {

    companion object {
        private val LOG = TagLogTree("LocalVideoPlayerView")
    }

    /**
     * Every use goes through a null check, so control clicks and callbacks do nothing while no
     * engine is set.
     */
    private var videoEngine: Player? = null

    private val videoTexture: VideoTextureView
    private val playerControls: PlayerControlsView
    private val fpsOverlay: FpsOverlayView
    internal val settingsMenu: SettingsMenuView
    private val loadingOverlay: LoadingOverlayView

    private var prepared = false
    /**
     * True while the current gesture began on a visible control under pass-through; it decides the
     * later events of that gesture.
     */
    private var touchActive = false
    private var clipBounds: Rect? = null

    /**
     * This is 4 dp in pixels; for example, a density of 2.75 gives 11 px.
     */
    val cornerRadiusPx = resources.displayMetrics.density * 4f
    private val outlineProvider = RoundedOutlineProvider(this)

    var playerConfig: VideoPlayerConfiguration = VideoPlayerConfiguration()
        set(value) {
            // Assigning an equal configuration does not reapply it.
            if (field != value) {
                field = value
                applyPlayerConfig()
            }
        }

    var debugMenuMode = false
        set(value) {
            if (field == value) return
            field = value
            playerControls.debugMenuMode = value
            // The overlay needs both flags, so turning debug mode off hides it even while
            // showFpsOverlay stays true.
            fpsOverlay.setVisible(value && showFpsOverlay)
            if (!value) {
                settingsMenu.visibility = GONE
                SettingsMenuView.logger.logDebug("Settings menu hidden")
            }
        }

    var debugBadgeMode = false
        set(value) {
            if (field != value) {
                field = value
                playerControls.debugBadgeMode = value
            }
        }

    var showFpsOverlay = false
        set(value) {
            if (field == value) return
            field = value
            // Each real change updates the overlay, syncs the settings menu toggle and notifies
            // the listener once.
            fpsOverlay.setVisible(debugMenuMode && value)
            settingsMenu.setFpsOverlayEnabled(value)
            fpsOverlayChangeListener?.invoke(value)
        }

    var autoPlay: Boolean = true

    var fpsOverlayChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Children are added in order, so later ones draw on top: texture, controls, FPS overlay,
     * settings menu, then loading overlay.
     */
    init {
        videoTexture =
            VideoTextureView(context).apply {
                autoPlay = true
                VideoTextureView.logger.logDebug("VideoTextureView created")
                surfaceTextureListener = this
                isOpaque = false
                layoutParams = FrameLayout.LayoutParams(-1, -1)
            }
        addView(videoTexture)

        playerControls =
            PlayerControlsView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(-1, -1)
                }
                .also { controls ->
                    controls.setOnPlayPauseClick {
                        videoEngine?.let {
                            if (!it.isPlaying()) it.start() else it.stop()
                        }
                    }
                    // This lambda reads settingsMenu, which is assigned later in init; that works
                    // because it runs only on a click after construction.
                    controls.setOnSettingsClick {
                        settingsMenu.toggleVisibility()
                        SettingsMenuView.logger.logDebug("Settings menu visibility toggled")
                    }
                    controls.setOnMuteToggle { muted ->
                        videoEngine?.setVolume(if (muted) 0f else 1f)
                    }
                    controls.setOnReloadClick {
                        videoEngine?.prepare()
                    }
                    controls.setOnSeekStart {}
                    controls.setOnSeekEnd { seekMs ->
                        videoEngine?.let {
                            // Seeks only when seeking is enabled and the engine reports a positive
                            // duration.
                            if (playerConfig.seekingEnabled && it.getDuration() > 0) {
                                it.seekTo(seekMs)
                            }
                        }
                    }
                }
        addView(playerControls)

        fpsOverlay =
            FpsOverlayView(context).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                visibility = GONE
            }
        addView(fpsOverlay)

        settingsMenu =
            SettingsMenuView(context).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                setListener(LocalVideoPlayerSettingsListener(this@LocalVideoPlayerView))
            }
        addView(settingsMenu)

        loadingOverlay =
            LoadingOverlayView(context).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
            }
        addView(loadingOverlay)

        // Needed because the setter runs applyPlayerConfig only on a change, and the default
        // configuration never goes through it.
        applyPlayerConfig()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playerControls.setPlaying(isPlaying)
    }

    override fun onPositionChanged(positionMs: Long) {
        videoEngine?.let { updateProgress(it, positionMs) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val hitRect = clipBounds
        val inBounds = hitRect == null || hitRect.contains(ev.x.toInt(), ev.y.toInt())

        // A touch outside the clip rect is refused outright; a DOWN or CANCEL there also clears
        // any earlier gesture state.
        if (!inBounds) {
            if (ev.actionMasked == android.view.MotionEvent.ACTION_DOWN ||
                ev.actionMasked == android.view.MotionEvent.ACTION_CANCEL) {
                touchActive = false
            }
            return false
        }

        // Without pass-through every event is delivered and consumed. With it, DOWN decides, UP
        // and CANCEL return the gesture's state and clear it, and moves follow the stored flag.
        val pass = if (!playerConfig.touchPassThrough) true else when (ev.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> {
                // With pass-through enabled, a gesture is only taken when it starts on a visible control
                val x = ev.x
                val y = ev.y
                val controls = playerControls
                val controlsBinding = controls.binding
                touchActive =
                    if (controls.showingError) {
                        controls.hasFeature(PlayerFeature.RETRY) &&
                            PlayerControlsView.isPointInView(controlsBinding.reloadButton, x, y)
                    } else if (controls.controlsShown) {
                        val targets = mutableListOf<View>(
                            controlsBinding.playPauseButton,
                            controlsBinding.seekBar,
                            controlsBinding.muteButton,
                        )
                        if (controls.gearButtonShown) {
                            targets.add(controlsBinding.gearButton)
                        }
                        targets.any { PlayerControlsView.isPointInView(it, x, y) }
                    } else {
                        false
                    }
                touchActive
            }
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                val was = touchActive
                touchActive = false
                was
            }
            else -> touchActive
        }

        // Without pass-through the result is always true, even if no child handled the event. With
        // pass-through, a tap on bare video returns false and is left to other views.
        return (pass && super.dispatchTouchEvent(ev)) || (pass && !playerConfig.touchPassThrough)
    }

    override fun onRenderedFirstFrame() {
        val playing = videoEngine?.isPlaying() ?: false
        if (playing) {
            // A frame is counted only while the engine reports playing.
            fpsOverlay.recordFrame()
        }
        val engine = videoEngine ?: return
        updateProgress(engine, engine.getCurrentPosition())
    }

    fun applyPlayerConfig() {
        playerControls.setPlayerConfig(playerConfig)
        // Rounded clipping is turned on and off together with the outline provider, and
        // invalidateOutline makes the change take effect.
        setOutlineProvider(if (playerConfig.roundedCorners) outlineProvider else null)
        clipToOutline = playerConfig.roundedCorners
        invalidateOutline()
    }

    fun releaseEngine() {
        touchActive = false
        // Without an engine the method stops here, leaving the texture's engine and ready flag
        // untouched.
        val engine = videoEngine ?: return
        // The listener is removed first, so the engine's release no longer reaches this view.
        engine.removeListener(this)
        videoTexture.engine?.let {
            VideoTextureView.logger.logDebug("Detaching video engine")
            it.release()
            videoTexture.engine = null
        }
        videoTexture.engineReady = false
        videoEngine = null
    }

    fun updateProgress(engine: Player, positionMs: Long) {
        val duration = engine.getDuration()
        // A zero or unknown duration leaves the controls unchanged rather than dividing by it.
        if (duration <= 0L) return
        val clamped = positionMs.coerceIn(0L, duration)
        // Example: 125,400 ms of 300,000 gives a progress of 0.418 and the text 2:05; positions
        // past the end are clamped to the duration.
        playerControls.setProgress(clamped.toFloat() / duration)
        val totalSeconds = (clamped / 1000).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        val timeStr = java.lang.String.format(Locale.US, "%d:%02d", minutes, seconds)
        playerControls.setCurrentTimeText(timeStr)
        playerControls.setDurationMs(duration)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // prepare is called on the engine only if it is playing at detach.
        videoEngine?.takeIf { it.isPlaying() }?.prepare()
    }

    override fun onError(error: Throwable) {
        LOG.logError(error, "Video engine error")
        // The error is only logged here; the controls are reset and the engine is left as it is.
        playerControls.resetState()
    }

    override fun onPlaybackEnded() {
        val engine = videoEngine ?: return
        when {
            // With loop playback the engine goes back to the start and plays again; otherwise a
            // still-playing engine is prepared again.
            playerConfig.loopPlayback -> {
                engine.seekTo(0L)
                engine.start()
            }
            engine.isPlaying() -> engine.prepare()
        }
    }

    fun setContentClipBounds(bounds: Rect?) {
        // The same rect clips this view and the texture and limits touches in dispatchTouchEvent;
        // null removes all three limits.
        clipBounds = bounds
        setClipBounds(bounds)
        videoTexture.clipBounds = bounds
    }
}
