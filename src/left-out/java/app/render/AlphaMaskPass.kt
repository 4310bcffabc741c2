/*
 * Applies a mask as a post effect only while the mask's timing contains the frame time; at other
 * times apply returns its input unchanged. When it is active, update draws the mask flipped
 * vertically, and apply binds the mask channel on texture unit 2 and draws the input into a
 * layer-sized framebuffer.
 */
package app.render

import app.video.GlUtils
import app.video.model.contains
import gl.render.BoundTexture
import gl.render.Framebuffer
import common.model.Size
import app.scene.FlipMode

class AlphaMaskPass(
    private val mask: MaskRenderer,
    layerSize: Size,
) : PostEffect {
    private val outputBuffer = Framebuffer.FramebufferFactory.create(layerSize.width, layerSize.height)

    override fun apply(elementPositioner: ElementPositioner, time: Long, input: BoundTexture): BoundTexture {
        if (mask.timing.contains(time)) {
            val binding = ChannelBinding(2, mask.channel)
            elementPositioner.program.drawFlipped(maskBinding = binding)
            mask.bindMaskChannel(2)
            // Every active call redraws the same outputBuffer, so a returned texture holds only
            // the latest frame.
            GlUtils.drawFrame(input, buffer = outputBuffer)
            return outputBuffer.texture
        }
        return input
    }

    override fun update(time: Long, elementPositioner: ElementPositioner) {
        if (mask.timing.contains(time)) {
            mask.draw(elementPositioner, FlipMode.VERTICAL)
        }
    }

    override fun destroy() {
        outputBuffer.release()
    }
}
