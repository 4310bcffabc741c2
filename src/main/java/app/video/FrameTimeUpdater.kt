/*
 * Function object forwarding a nanosecond timestamp to a layer's updateFrame.
 */
package app.video

import app.render.Layer

class FrameTimeUpdater : (Layer, Long) -> Unit {
    override fun invoke(layer: Layer, timeNs: Long) {
        layer.updateFrame(timeNs)
    }
}
