/*
 * Applies the manager's command stream to one LocalVideoPlayerView held in the manager's
 * container, in the order the commands arrive. It shares videoPlayerView and container with
 * VideoPlayerViewManager: Create replaces the view and Destroy clears it. While no view exists,
 * most commands do nothing, and a capture request answers with an error. The expected sequence is
 * Create, which adds the view hidden, then AttachEngine, which binds an engine, then Show, which
 * makes the view visible. A frame capture reads the bitmap inside the collector but encodes it in
 * a separate coroutine, so the collector is not blocked.
 */
package localexport

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.ui.views.video.LocalVideoPlayerView
import kotlinx.coroutines.launch
import videoplayer.CaptureFrameResult
import videoplayer.VideoPlayerCommand

internal class PlayerBindCoroutine(
    private val owner: VideoPlayerViewManager,
    private val activity: WebXActivity,
) {
    /**
     * collect handles one command at a time and suspends for as long as the flow lives. Each
     * branch reads and writes owner state directly.
     */
    private suspend fun run() {
        owner.state.commands.collect { event ->
            if (event is VideoPlayerCommand.Create) {
                // The old view is released and detached first, so a repeated Create leaves only
                // one view in the container.
                owner.videoPlayerView?.apply {
                    release()
                    owner.container?.removeView(this)
                }

                val playerView = LocalVideoPlayerView(activity).apply {
                    // Hide until engine is ready
                    visibility = View.GONE
                    autoPlay = event.autoPlay
                    debugMenuMode = event.debugMenuMode
                    debugBadgeMode = event.debugBadgeMode
                    showFpsOverlay = event.showFpsOverlay
                    playerConfig = event.playerConfig
                    fpsOverlayChangeListener = owner::onFpsOverlayChanged
                }
                owner.videoPlayerView = playerView
                owner.container?.addView(playerView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))
                VideoPlayerViewManager.logger.info("Player view created (hidden, waiting for engine)")
            } else if (event is VideoPlayerCommand.AttachEngine) {
                owner.videoPlayerView?.apply {
                    val engine = event.engine
                    // Releasing first drops any previously attached engine before the new one is
                    // bound.
                    release()
                    resetFpsOverlay()
                    videoEngine = engine
                    // The view listens to the new engine and carries over its current
                    // playWhenReady. The texture then receives the engine together with the
                    // autoPlay value set at Create.
                    engine.addListener(this)
                    videoEngine?.setPlayWhenReady(playWhenReady)
                    videoTexture.attachEngine(engine, autoPlay)
                }
            } else if (event is VideoPlayerCommand.Release) {
                owner.videoPlayerView?.release()
            } else if (event is VideoPlayerCommand.Show) {
                owner.videoPlayerView?.visibility = View.VISIBLE
            } else if (event is VideoPlayerCommand.Hide) {
                owner.videoPlayerView?.visibility = View.GONE
            } else if (event is VideoPlayerCommand.UpdateLayout) {
                owner.videoPlayerView?.apply {
                    // The cast relies on the view having FrameLayout.LayoutParams, which Create
                    // supplies. Reassigning layoutParams below makes the view apply the new size
                    // and margins.
                    val lp = layoutParams as FrameLayout.LayoutParams
                    lp.width = event.widthPx
                    lp.height = event.heightPx
                    lp.leftMargin = event.leftMarginPx
                    lp.topMargin = event.topMarginPx
                    layoutParams = lp

                    val clipBounds = event.clipBounds
                    if (clipBounds == null) {
                        setContentClipBounds(null)
                    } else {
                        // Clip bounds arrive in container coordinates; shift them into the view's own space
                        val clipLeft = clipBounds.leftPx - event.leftMarginPx
                        val clipTop = clipBounds.topPx - event.topMarginPx
                        // For example, clip bounds with left 150, top 80, width 200 and height
                        // 100, and margins of 100 and 50, give Rect(50, 30, 250, 130).
                        setContentClipBounds(
                            Rect(
                                clipLeft,
                                clipTop,
                                clipLeft + clipBounds.widthPx,
                                clipTop + clipBounds.heightPx
                            )
                        )
                    }
                }
            } else if (event is VideoPlayerCommand.Destroy) {
                owner.videoPlayerView?.apply {
                    release()
                    owner.container?.removeView(this)
                }
                // Clearing the reference turns later commands into no-ops until the next Create.
                owner.videoPlayerView = null
                VideoPlayerViewManager.logger.info("Player view destroyed")
            } else if (event is VideoPlayerCommand.ShowLoading) {
                owner.videoPlayerView?.loadingOverlay?.show(event.message)
            } else if (event is VideoPlayerCommand.CaptureLatestFrame) {
                val playerView = owner.videoPlayerView
                val frameBitmap = playerView
                    ?.videoTexture
                    ?.getBitmapForCapture()
                // The bitmap is null when there is no view, or when the texture has no frame to
                // give, so the caller still gets a response.
                if (frameBitmap == null) {
                    event.response.complete(
                        CaptureFrameResult(
                            errMsg = "No active player frame to capture"
                        )
                    )
                } else {
                    // Encoding runs in the activity's lifecycle scope, so collecting continues.
                    // FrameCaptureCoroutine takes ownership of the bitmap and recycles it.
                    activity.lifecycleScope.launch {
                        FrameCaptureCoroutine(event, frameBitmap).run()
                    }
                }
            }
        }
    }
}
