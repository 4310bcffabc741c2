/*
 * Adapts the static NveAndroidWrapper native engine to the Player interface, with an isPrepared
 * flag gating nearly every call into it. setVideoSurface has to run first: it attaches the surface
 * and frame callback and starts the engine, after which playback, seek, volume and position calls
 * reach native code; before that they return early or give defaults. Outcomes are announced to
 * PlayerListener objects by passing small action objects to ListenerSet.sendEvent, and release
 * tears the engine down and drops every listener.
 */
package app.nve.player

import android.content.res.AssetManager
import android.view.Surface
import app.logging.TagLogTree
import app.player.ListenerSet
import app.player.Player
import app.player.PlayerListener
import com.lorretor.nve.android.NveAndroidWrapper

class NveVideoPlayer(
    private val bundlePath: String,
    durationMs: Long,
    private val assetManager: AssetManager,
) : Player {

    companion object {
        private val LOG: TagLogTree =
            TagLogTree(NveVideoPlayer::class.java.getSimpleName())
    }

    private var isPrepared = false
    private var isMuted = false
    private val listeners = ListenerSet()
    /**
     * Non-positive durationMs falls back to 10000; otherwise integer division by 1000 applies, so
     * 90500 becomes 90.
     */
    private val durationSeconds: Long = if (durationMs > 0) {
        val seconds = durationMs / 1000
        seconds
    } else 10000L

    /**
     * FrameRenderedAction ignores the time and frame id, so each rendered frame reaches listeners
     * as onRenderedFirstFrame.
     */
    private val frameCallback = object : NveAndroidWrapper.FrameCallback {
        override fun onFrameRendered(timeMillis: Long, frameId: Long) {
            listeners.sendEvent(FrameRenderedAction(timeMillis, frameId))
        }

        override fun onPlaybackEnded() {
            listeners.sendEvent(PlaybackEndedAction())
        }
    }

    override fun getDuration(): Long {
        var duration = durationSeconds
        if (isPrepared) {
            // Used only once prepared and only when positive, e.g. 70560000 flicks / 705600 = 100;
            // otherwise the constructor-derived value is returned.
            val nativeDuration = NveAndroidWrapper.getDurationFlicks()
            // 705600 flicks per millisecond
            if (nativeDuration > 0) return nativeDuration / 705600
        }
        return duration
    }

    override fun pause() {
        LOG.debug("pause")
        if (!isPrepared) return
        NveAndroidWrapper.pause()
        listeners.sendEvent(PrepareAction(0))
    }

    override fun start() {
        // Only notifies listeners through onStarted; the engine is not touched and isPrepared is
        // not checked.
        listeners.sendEvent(ResultMapper(0))
    }

    override fun notifyReady() {
        listeners.sendEvent(NotifyReadyAction())
    }

    override fun setMuted(muted: Boolean) {

        LOG.debug("setMuted: $muted")
        // Stored before the prepared check so setVideoSurface can pass it to the engine as the
        // initial volume.
        this.isMuted = muted
        if (!isPrepared) return
        NveAndroidWrapper.setVolume(if (muted) 0.0f else 1.0f)
    }

    override fun setVideoSurface(surface: Surface, width: Int, height: Int) {
        val shortEdge2: Int

        LOG.info("initialize: bundlePath=$bundlePath, surface=${width}x$height")
        if (isPrepared) {
            LOG.warn("Already initialized, releasing first")
            // Releasing here also clears all listeners, so they are restored afterwards and keep
            // receiving events after a re-initialization.
            val savedListeners = listeners.listeners.toList()
            release()
            savedListeners.forEach { listeners.listeners.add(it) }
        }
        // The smaller side is passed to the engine, e.g. 1080x1920 gives 1080.
        shortEdge2 = minOf(width, height)
        try {
            NveAndroidWrapper.setSurface(surface)
            NveAndroidWrapper.setFrameCallback(frameCallback)
            NveAndroidWrapper.initNativeVideoEngine(
                bundlePath, null, shortEdge2, assetManager, if (isMuted) 0.0f else 1.0f,
            )
            isPrepared = true
            LOG.info("NVE initialized successfully")
        } catch (error: Exception) {
            LOG.logError(error, "Failed to initialize NVE")
            // isPrepared stays false here, so later calls keep returning early.
            cleanupAfterInitFailure()
            listeners.sendEvent(CallbackAction(0, error))
        } catch (error: LinkageError) {
            LOG.logError(error, "NVE JNI linkage failure during initialize")
            cleanupAfterInitFailure()
            listeners.sendEvent(LinkageErrorReporter(error))
        }
    }

    override fun removeListener(listener: PlayerListener) {
        listeners.listeners.remove(listener)
    }

    fun addListener(listener: PlayerListener) {
        listeners.listeners.add(listener)
    }

    override fun release() {
        LOG.info("release")
        if (isPrepared) {
            try {
                if (NveAndroidWrapper.isPlaying()) {
                    NveAndroidWrapper.pause()
                }
                NveAndroidWrapper.setFrameCallback(null)
                NveAndroidWrapper.cleanupNativeVideoEngine()
                NveAndroidWrapper.setSurface(null)
            } catch (error: Exception) {
                LOG.logError(error, "Error cleaning up NVE")
            } catch (error: LinkageError) {
                LOG.logError(error, "NVE JNI linkage failure during release")
            }
            // Reset even when teardown threw, so a later setVideoSurface initializes afresh.
            isPrepared = false
        }
        listeners.listeners.clear()
    }

    override fun seekTo(positionMs: Long) {
        LOG.debug("seekTo: ${positionMs}ms")
        if (!isPrepared) return
        // Milliseconds to flicks, e.g. 2000 becomes 1411200000, held as Long.
        NveAndroidWrapper.seekToTimeFlicks(positionMs * 705600)
        listeners.sendEvent(SeekAction(positionMs))
    }

    /**
     * Short-circuits so native code is not queried before preparation.
     */
    override fun isPlaying(): Boolean = isPrepared && NveAndroidWrapper.isPlaying()

    override fun play() {
        LOG.debug("play")
        if (!isPrepared) return
        NveAndroidWrapper.resume()
        listeners.sendEvent(ResumeAction(0))
    }

    override fun getCurrentPosition(): Long {
        if (isPrepared) return NveAndroidWrapper.getCurrentTimeFlicks() / 705600
        return 0L
    }

    private fun cleanupAfterInitFailure() {
        try {
            NveAndroidWrapper.setFrameCallback(null)
            NveAndroidWrapper.setSurface(null)
        } catch (error: Exception) {
            LOG.logError(error, "Failed to clean up after init failure")
        } catch (error: LinkageError) {
            LOG.logError(error, "NVE JNI linkage failure during init cleanup")
        }
    }
}
