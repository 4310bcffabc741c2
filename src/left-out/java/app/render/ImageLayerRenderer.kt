/*
 * Draws a bitmap as a positioned layer that can be masked and processed by an effect chain.
 * updateFrame draws the active mask and uploads the current bitmap into a 2D texture. With an
 * effect chain, it renders that texture to choose the one to show. draw then positions the element
 * and alpha-blends that texture onto the output. If bitmap is null, updateFrame uploads nothing
 * and draw keeps the last chosen texture.
 */
package app.render

import android.graphics.Bitmap
import android.opengl.GLES31
import app.media4.toByteBuffer
import app.scene.FlipMode
import app.video.model.LayerTimingInfo
import common.model.Size

class ImageLayerRenderer(
    val outputResolution: Size,
    val elementPositioner: ElementPositioner,
    override val layerTimingInfo: LayerTimingInfo,
    val alphaMaskRenderer: List<MaskRenderer>,
    private val effect: EffectChain?,
) :
    Layer {
        /**
         * Set by callers; each updateFrame re-uploads it in full, so a change shows after the next
         * frame update.
         */
        var bitmap: Bitmap? = null
        private val textureId: Int
        /**
         * Either the upload texture or the id of the effect chain's last output.
         */
        private var outputTexture: Int

        init {
            val texIds = IntArray(1)
            GLES31.glGenTextures(1, texIds, 0)
            textureId = texIds[0]
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textureId)
            GLES31.glTexParameteri(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_MAG_FILTER,
                GLES31.GL_LINEAR,
            )
            GLES31.glTexParameteri(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_MIN_FILTER,
                GLES31.GL_LINEAR,
            )
            GLES31.glTexParameteri(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_WRAP_S,
                GLES31.GL_CLAMP_TO_EDGE,
            )
            GLES31.glTexParameteri(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_WRAP_T,
                GLES31.GL_CLAMP_TO_EDGE,
            )
            outputTexture = textureId
        }

        override fun draw(time: Long) {
            if (effect != null) {
                effect.drawElement(elementPositioner)
            } else {
                drawElement(time, useMvpMatrix = true)
            }

            GLES31.glEnable(GLES31.GL_BLEND)
            // Standard alpha blending: the source is weighted by its alpha and the destination by
            // one minus that alpha.
            GLES31.glBlendFunc(GLES31.GL_SRC_ALPHA, GLES31.GL_ONE_MINUS_SRC_ALPHA)
            GLES31.glActiveTexture(GLES31.GL_TEXTURE0)
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, outputTexture)
            GLES31.glViewport(0, 0, outputResolution.width, outputResolution.height)
            GLES31.glDrawArrays(GLES31.GL_TRIANGLE_STRIP, 0, 4)
            GLES31.glDisable(GLES31.GL_BLEND)
        }

        override fun close() {
            GLES31.glDeleteTextures(1, intArrayOf(textureId), 0)
            alphaMaskRenderer.forEach { it.destroy() }
            effect?.release()
        }

        private fun drawElement(time: Long, useMvpMatrix: Boolean) {
            elementPositioner.apply {
                updateFromKeyframes(time)
                val maskRenderer = AlphaMaskUtils.findActive(alphaMaskRenderer, time)
                // Masks use unit 2 here, and the channel binding and the later bind must name the
                // same unit.
                val dstBinding = maskRenderer?.let {
                    ChannelBinding(2, it.channel)
                }
                draw(
                    dstBinding = dstBinding,
                    useMvpMatrix = useMvpMatrix,
                    externalOes = false,
                )
                maskRenderer?.bindMaskChannel(2)
            }
        }

        override fun updateFrame(time: Long) {
            val maskRenderer = AlphaMaskUtils.findActive(alphaMaskRenderer, time)
            maskRenderer?.draw(elementPositioner, FlipMode.NONE)
            bitmap?.let { bitmap ->
                GLES31.glDisable(GLES31.GL_BLEND)
                GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textureId)
                // Uploads as 8-bit RGBA at the bitmap's own size, so the buffer holds width times
                // height times 4 bytes; 400 by 300 needs 480,000.
                GLES31.glTexImage2D(
                    GLES31.GL_TEXTURE_2D,
                    0,
                    GLES31.GL_RGBA,
                    bitmap.width,
                    bitmap.height,
                    0,
                    GLES31.GL_RGBA,
                    GLES31.GL_UNSIGNED_BYTE,
                    bitmap.toByteBuffer(),
                )
                // With an effect, the element is bound with an identity MVP and the upload texture
                // on unit 0 before the chain renders; without one, the raw upload is shown.
                if (effect != null) {
                    effect.update(time, elementPositioner)
                    drawElement(time, useMvpMatrix = false)
                    GLES31.glActiveTexture(GLES31.GL_TEXTURE0)
                    GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textureId)
                    outputTexture = effect.render(time, elementPositioner).id
                } else {
                    outputTexture = textureId
                }
            }
        }
    }
