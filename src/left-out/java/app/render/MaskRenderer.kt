/*
 * A mask drawn for an element, then bound to a texture unit that layers sample.
 */
package app.render

import app.scene.FlipMode
import app.video.model.LayerTimingInfo

interface MaskRenderer {
    fun draw(elementPositioner: ElementPositioner, flipMode: FlipMode)
    fun bindMaskChannel(channel: Int)
    val timing: LayerTimingInfo
    val channel: ColorChannel
    fun destroy()
}
