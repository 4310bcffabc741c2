/*
 * Renders a group of nested layers into its own framebuffers and then composites the result as one
 * element. updateFrame passes the children to LayerUtils.forEachVisible twice, first to update
 * them and then to draw them. It then draws the active mask, optionally runs an effect chain, and
 * stores the texture to show. draw positions the element and draws that texture with blending
 * enabled. updateFrame must run before draw, because the stored texture is set only there and
 * reading it earlier throws.
 */
package app.render

import android.graphics.Color
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES31
import app.scene.FlipMode
import app.scene.MatrixUtils
import app.video.GlUtils
import app.video.model.LayerTimingInfo
import common.model.Size
import gl.render.BoundTexture
import gl.render.Framebuffer

class GroupLayerRenderer(
    val elementPositioner: ElementPositioner,
    groupSize: Size,
    val layerRenderers: List<Layer>,
    val alphaMaskRenderer: List<MaskRenderer>,
    override val layerTimingInfo: LayerTimingInfo,
    private val effect: EffectChain?,
) : Layer {
    val resolution = elementPositioner.resolution
    /**
     * An external-OES texture, created in init, that is copied into buffer during each frame
     * update; close deletes it.
     */
    private val textureHandle: TextureHandle
    private val buffer = groupSize.let { Framebuffer.create(it.width, it.height) }
    private val secondaryBuffer = groupSize.let { Framebuffer.create(it.width, it.height) }
    private val texMatrix = MatrixUtils.identity()
    /**
     * Set at the end of each updateFrame to either the second framebuffer's texture or the effect
     * chain's output.
     */
    private lateinit var renderedTex: BoundTexture

    init {
        val texIds = IntArray(1)
        GLES31.glGenTextures(1, texIds, 0)
        val texId = texIds[0]
        GLES31.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId)
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_MIN_FILTER,
            GLES31.GL_LINEAR,
        )
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES31.GL_LINEAR,
        )
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_WRAP_S,
            GLES31.GL_CLAMP_TO_EDGE,
        )
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_WRAP_T,
            GLES31.GL_CLAMP_TO_EDGE,
        )
        textureHandle = TextureHandle(texId)
    }

    override fun draw(time: Long) {
        // The effect path binds the result on unit 0 while the plain path uses unit 3, which
        // matches the unit drawElement points the sampler at.
        val texUnit = if (effect != null) {
            effect.drawElement(elementPositioner)
            0
        } else {
            drawElement(time, true)
            3
        }
        GLES31.glEnable(GLES31.GL_BLEND)
        renderedTex.bind(texUnit)
        GLES31.glViewport(0, 0, resolution.width, resolution.height)
        GLES31.glDrawArrays(GLES31.GL_TRIANGLE_STRIP, 0, 4)
        GLES31.glDisable(GLES31.GL_BLEND)
        buffer.texture.bind(0)
    }

    /**
     * Closes the children first, then frees this group's texture, framebuffers, masks and effect
     * chain.
     */
    override fun close() {
        layerRenderers.forEach { it.close() }
        GLES20.glDeleteTextures(1, intArrayOf(textureHandle.textureId), 0)
        buffer.delete()
        secondaryBuffer.delete()
        alphaMaskRenderer.forEach { it.destroy() }
        effect?.release()
    }

    private fun drawElement(time: Long, useMvpMatrix: Boolean) {
        elementPositioner.apply {
            updateFromKeyframes(time)
            // The active mask, if any, is bound on unit 4 after the uniforms are set, and the
            // binding carries the mask's color channel.
            val maskRenderer = AlphaMaskUtils.findActive(alphaMaskRenderer, time)
            val dstBinding = maskRenderer?.let {
                ChannelBinding(4, it.channel)
            }
            val renderer = elementPositioner.program
            val mvpMatrix = if (useMvpMatrix) elementPositioner.mvpMatrix else ElementPositioner.identityMatrix
            val texMatrix = elementPositioner.texMatrix
            renderer.bindVertexData(
                renderer.groupProgram.value,
                QuadBuffers.buffer(),
                mvpMatrix,
                texMatrix,
            )
            val programId = renderer.groupProgram.value.program.id
            renderer.applyMask(dstBinding, programId)
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "texture"), 3)
            GLES20.glUniform1f(
                GLES20.glGetUniformLocation(programId, "opacity"),
                elementPositioner.opacity,
            )
            renderer.setOffsets(
                programId,
                elementPositioner.posXOffset,
                elementPositioner.negXOffset,
                elementPositioner.posYOffset,
                elementPositioner.negYOffset,
            )
            maskRenderer?.bindMaskChannel(4)
        }
    }

    override fun updateFrame(time: Long) {
        // Let nested layers update their frames.
        buffer.texture.bind(0)
        // Children run on the group's local clock, offset by the layer start; a start of 2,000,000
        // and a time of 500,000 give 2,500,000.
        val localTime = layerTimingInfo.layerStartUs + time
        LayerUtils.forEachVisible(
            layerRenderers,
            localTime,
            LayerUpdater(),
        )
        // Blending is off so the copies into buffer and then secondaryBuffer replace earlier
        // contents instead of mixing with them.
        GLES20.glDisable(GLES20.GL_BLEND)
        elementPositioner.program.drawExternal(texMatrix, FlipMode.NONE)
        GlUtils.drawTexture(textureHandle, buffer)
        GlUtils.drawFrame(buffer.texture, secondaryBuffer)
        var outputTexture = secondaryBuffer.texture
        // Clear framebuffer.
        GlUtils.clearColor(Color.TRANSPARENT)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // Children draw after the clear, so only this frame's layers make up the group image.
        LayerUtils.forEachVisible(
            layerRenderers,
            localTime,
            LayerRenderAction(),
        )

        // Blocks until all queued GL commands finish, before the mask and the effect read the
        // results.
        GLES31.glFinish()

        buffer.texture.bind(0)
        AlphaMaskUtils.findActive(alphaMaskRenderer, time)?.draw(elementPositioner, FlipMode.VERTICAL)
        // With an effect, the positioner is updated and bound with an identity MVP, and the copied
        // frame is bound to unit 3; a null render result keeps the copied frame.
        effect?.let {
            it.update(time, elementPositioner)
            drawElement(time, false)
            outputTexture.bind(3)
            outputTexture = (effect.render(time, elementPositioner) ?: outputTexture)
        }
        renderedTex = outputTexture
    }
}
