/*
 * Declares the control, query, video-surface and listener operations a media player implementation
 * must provide, with positions and duration as Long values.
 */
package app.player

import android.view.Surface

interface Player {
    val duration: Long

    fun prepare()

    fun start()

    fun pause()

    fun setPlayWhenReady(playWhenReady: Boolean)

    fun setVideoSurface(surface: Surface, width: Int, height: Int)

    fun addListener(listener: PlayerListener)

    fun release()

    fun seekTo(positionMs: Long)

    fun isPlaying(): Boolean

    fun stop()

    val currentPosition: Long
}
