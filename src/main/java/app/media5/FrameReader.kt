package app.media5

import java.io.Closeable

/**
 * Reads frames with timestamps in microseconds and must be closed after use.
 */
interface FrameReader : Closeable {
    // Seek to the target position
    fun seekTo(positionUs: Long)
    fun prepare()

    val isAtEnd: Boolean
    val isReady: Boolean
    val frameTimestampUs: Long
}
