/*
 * Blurs a texture in two separable passes, horizontal into one framebuffer and then vertical into
 * a second, and returns the second framebuffer's texture. When the element's blur radius is 0.01
 * or less, it returns the input untouched. Both framebuffers match the layer size, are reused
 * every frame and are freed only by destroy.
 */
package app.render

import android.opengl.GLES20
import app.scene.MatrixUtils
import common.model.Size
import gl.render.BoundTexture
import gl.render.Framebuffer

internal class BlurEffect(private val layerSize: Size) : PostEffect {
    private val horizontalBuffer = layerSize.let { Framebuffer.create(it.width, it.height) }
    private val verticalBuffer = layerSize.let { Framebuffer.create(it.width, it.height) }

    override fun apply(
        elementPositioner: ElementPositioner,
        time: Long,
        input: BoundTexture,
    ): BoundTexture = if (elementPositioner.blurRadius > 0.01) {
        // The horizontal pass samples the input and the vertical pass samples the horizontal
        // result, so the passes must run in this order.
        BlurDirection(1F, 0F).let { blurPass(elementPositioner, input, horizontalBuffer, it) }
        val horizontalOut = horizontalBuffer.texture
        BlurDirection(0F, 1F).let {
            blurPass(elementPositioner, horizontalOut, verticalBuffer, it)
        }
        verticalBuffer.texture
    } else {
        input
    }

    private fun blurPass(
        elementPositioner: ElementPositioner,
        input: BoundTexture,
        target: Framebuffer,
        direction: BlurDirection,
    ) {
        // Turns a unit direction into a one-texel step in texture coordinates; for a 1080-wide
        // layer the horizontal step is 1/1080, about 0.000926.
        val dx = direction.dx / layerSize.width
        val dy = direction.dy / layerSize.height
        val blurDirection = BlurDirection(dx, dy)
        val program = elementPositioner.program
        val blurRadius = elementPositioner.blurRadius
        val programId = program.blurProgram.value.program.id
        program.bindVertexData(
            program.blurProgram.value,
            QuadBuffers.buffer(),
            MatrixUtils.identity(),
            MatrixUtils.identity(),
        )
        // The sampler reads unit 3, which must match the unit the input is bound to below.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "texture"), 3)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurStddev"), blurRadius)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurX"), dx)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurY"), dy)
        target.bind()
        input.bind(3)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    override fun update(time: Long, elementPositioner: ElementPositioner) {
        // Do nothing.
    }

    override fun destroy() {
        horizontalBuffer.delete()
        verticalBuffer.delete()
    }
}
