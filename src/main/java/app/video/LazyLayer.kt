/*
 * Builds a closeable value on the first get and keeps it until release closes it; the next get
 * builds a new one.
 */
package app.video

import app.video.model.LayerTimingInfo
import java.io.Closeable

class LazyLayer<out T : Closeable>(
    val layerTimingInfo: LayerTimingInfo,
    private val builder: () -> T) {
    private var instance: T? = null

    fun release() {
        instance?.close()
        instance = null
    }

    fun get(): T = if (instance != null) instance!! else {
        instance = builder()
        instance!!
    }
}
