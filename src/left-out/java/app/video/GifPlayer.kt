/*
 * Declares the playback contract for a GIF timeline item: start, release or close, transition
 * info, duration and position.
 */
package app.video

import app.scene.Transition
import java.io.IOException

interface GifPlayer : TimelineItem {
    override val status: TimelineItem.Status
    fun start()
    @Throws(IOException::class)
    fun release()
    fun close()
    val frameInfo: Transition?
    val duration: Long
    val position: Long
}
