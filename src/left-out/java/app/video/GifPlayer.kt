package app.video

import app.scene.FrameInfo
import java.io.IOException

interface GifPlayer : TimelineItem {
    override val status: TimelineItem.Status
    fun start()
    /**
     * release() may throw IOException while close() declares no checked exception.
     */
    @Throws(IOException::class)
    fun release()
    fun close()
    val frameInfo: FrameInfo
    val duration: Long
    val position: Long
}
