/*
 * Renders one video layer: the external video texture is copied into offscreen framebuffers,
 * passed through optional colour, blur, glow and tone-curve passes chosen by the filter values,
 * and blended onto the output. updateFrame builds the processed texture for a frame and keeps the
 * output of each pass in source. draw then blends source into the output-resolution viewport, so
 * updateFrame must run first. Framebuffers and the tone-curve texture are allocated in init only
 * for effects the filter enables, and close releases them together with the masks and the optional
 * chained stage.
 */
package app.render

import a0.CurveInterpolator
import app.video.GlUtils
import android.graphics.Color
import android.graphics.PointF
import android.opengl.GLES11Ext
import android.opengl.GLES20
import app.video.model.LayerTimingInfo
import java.nio.ByteBuffer
import javax.microedition.khronos.opengles.GL10
import gl.render.BoundTexture
import ji.CurveUtils
import gl.render.Filter
import gl.render.Framebuffer
import ji.ToneCurveTexture
import ki.EffectShader
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import wu.LogScale
import common.model.Size
import app.scene.FlipMode

/**
 * textureMatrixEnabled selects how updateFrame samples the external texture. When chainedStage is
 * present, it replaces prepareLayer in draw and runs after every built-in pass in updateFrame.
 */
internal class VideoLayerRenderer(
    videoInputResolution: Size,
    videoTargetResolution: Size,
    private val outputResolution: Size,
    private val alphaMaskRenderer: List<MaskRenderer>,
    private val filter: Filter,
    private val shaderSettings: EffectShader,
    private val elementPositioner: ElementPositioner,
    private val textureMatrixEnabled: Boolean,
    layerTimingInfo: LayerTimingInfo,
    private val chainedStage: EffectChain?,
) : Layer {

    override val timingInfo: LayerTimingInfo = layerTimingInfo

    /**
     * Sets every blur offset and the vignette aspect, while the effect buffers use the reduced
     * size computed in init.
     */
    private val targetResolution = videoTargetResolution
    private val inputTexture: TextureHandle
    val inputTextureId: Int
    /**
     * Holds the texture from the latest pass; because it is lateinit, calling draw before the
     * first updateFrame throws UninitializedPropertyAccessException.
     */
    private lateinit var source: BoundTexture

    /**
     * bufferB receives the copied external frame and bufferA receives a second copy of it, whose
     * texture starts the effect chain.
     */
    private var bufferA: Framebuffer

    private var bufferB: Framebuffer

    /**
     * Each optional target is allocated in init only when its effect is enabled, and updateFrame
     * dereferences it with !! under the same condition.
     */
    private var maskBuffer: Framebuffer? = null
    private var sharpenBuffer: Framebuffer? = null
    private var sharpenBlurBuffer: Framebuffer? = null
    private var blurBuffer: Framebuffer? = null
    private var glowBuffer: Framebuffer? = null
    private var toneCurveBuffer: Framebuffer? = null
    /**
     * A 256x1 lookup texture whose master curve is set in init and whose channel curves are
     * rebuilt every frame.
     */
    private var toneCurve: ToneCurveTexture? = null

    companion object {
        /**
         * Sets the number of entries per curve and the width of the lookup texture; each entry
         * takes four bytes in the upload.
         */
        const val CURVE_SIZE = 256
    }

    /**
     * Issues GL calls, so the renderer must be constructed on a thread with a current GL context.
     */
    init {
        with(IntArray(1)) {
            // One external texture receives the decoded video, with linear filtering and
            // clamp-to-edge wrapping on both axes.
            GLES20.glGenTextures(1, this, 0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, get(0))
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE
            )
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE
            )
            // The same GL name is kept both wrapped for drawTexture and as a raw int exposed to
            // callers.
            inputTexture = TextureHandle(get(0))
            inputTextureId = get(0)
        }

        // Both buffers must exist before the reduced-size calls below, which receive them as the
        // buffer to reuse; the !! throws if ensureFramebufferReuse returns null.
        bufferA = ensureFramebufferReuse(videoTargetResolution, null, 6)!!
        bufferB = ensureFramebufferReuse(videoTargetResolution, null, 6)!!

        // Each side is rounded up to a power of two, but never beyond the input video size
        val reducedSize = Size(
            minOf(
                2.0f.pow(ceil((ln(videoTargetResolution.width.toFloat().toDouble()) / LogScale.logBase).toFloat())).toInt(),
                videoInputResolution.width,
            ),
            minOf(
                2.0f.pow(ceil((ln(videoTargetResolution.height.toFloat().toDouble()) / LogScale.logBase).toFloat()))
                    .toInt(), videoInputResolution.height
            )
        )
        // Capping each side by videoInputResolution means the working buffers never exceed the
        // decoded video in either dimension.
        bufferA = ensureFramebufferReuse(reducedSize, bufferA, 2)!!
        bufferB = ensureFramebufferReuse(reducedSize, bufferB, 2)!!

        // maskBuffer holds the output of the colour-adjustment pass, while sharpenBuffer and
        // sharpenBlurBuffer hold the horizontal and vertical blur passes.
        maskBuffer = ensureFramebuffer(reducedSize, hasColorAdjustments(), maskBuffer)
        sharpenBuffer = ensureFramebuffer(reducedSize, hasBlurEffects(), sharpenBuffer)
        sharpenBlurBuffer = ensureFramebuffer(reducedSize, hasBlurEffects(), sharpenBlurBuffer)
        // blurBuffer and glowBuffer require positive values, matching the > 0 checks in
        // updateFrame, whereas hasBlurEffects accepts any non-zero value.
        blurBuffer = ensureFramebuffer(reducedSize, filter.g > 0.0f, blurBuffer)
        glowBuffer = ensureFramebuffer(reducedSize, filter.o > 0.0f, glowBuffer)
        toneCurveBuffer = ensureFramebuffer(reducedSize, hasToneCurve(), toneCurveBuffer)

        // toneCurve exists only if hasToneCurve() is true during construction, and the !! in
        // updateFrame relies on that.
        val toneCurveNeeded = hasToneCurve()
        var curve = toneCurve
        if (curve == null && toneCurveNeeded) {
            // Every curve starts from three points on the diagonal; the master curve keeps them
            // because updateFrame only reassigns red, green and blue.
            curve = IntArray(1).also { GLES20.glGenTextures(1, it, 0) }.let { ids ->
                ToneCurveTexture(ids[0], CURVE_SIZE, 1).apply {
                    val points = arrayOf(
                        PointF(0.0f, 0.0f),
                        PointF(0.5f, 0.5f),
                        PointF(1.0f, 1.0f),
                    )
                    masterPoints = CurveUtils.buildCurve(points)
                    redPoints = CurveUtils.buildCurve(points)
                    greenPoints = CurveUtils.buildCurve(points)
                    bluePoints = CurveUtils.buildCurve(points)
                }
            }
        }
        toneCurve = curve
    }

    /**
     * Without a chained stage, prepareLayer sets up the draw with the positioner's MVP matrix and
     * binds the active mask; with one, EffectChain.drawElement is used instead.
     */
    override fun draw(currentTime: Long) {
        if (chainedStage != null) {
            EffectChain.drawElement(elementPositioner)
        } else {
            prepareLayer(currentTime, useBoundPositioningTexture = true)
        }

        // Alpha blending is on only around this composite; updateFrame disables it before its
        // offscreen passes.
        GLES20.glEnable(GL10.GL_BLEND)
        GLES20.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA)

        // The layer texture goes on unit 0, and the four-vertex triangle strip forms one quad.
        source.bind(0)
        with(outputResolution) { GLES20.glViewport(0, 0, width, height) }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisable(GL10.GL_BLEND)
    }

    /**
     * Releases the input texture, every framebuffer, the tone curve texture, the masks and the
     * chained stage.
     */
    override fun close() {
        GLES20.glDeleteTextures(1, intArrayOf(inputTexture.textureId), 0)
        bufferA.release()
        bufferB.release()
        maskBuffer?.release()
        sharpenBuffer?.release()
        sharpenBlurBuffer?.release()
        blurBuffer?.release()
        glowBuffer?.release()
        toneCurveBuffer?.release()
        toneCurve?.let { GLES20.glDeleteTextures(1, intArrayOf(it.textureId), 0) }
        // The masks and the chained stage are owned by this layer and are destroyed with it.
        alphaMaskRenderer.forEach(MaskRenderer::destroy)
        chainedStage?.release()
    }

    /**
     * Each enabled pass reads source, draws into its own framebuffer and points source at that
     * framebuffer's texture, in the fixed order colour adjustments, blur family, tone curve,
     * chained stage.
     */
    override fun updateFrame(frameTime: Long) {
        GLES20.glDisable(GL10.GL_BLEND)
        // With textureMatrixEnabled set, drawProgram is used with extBackgroundRemovedProgram and
        // a vertex buffer chosen by flip mode; otherwise drawExternal takes the texture matrix and
        // flip mode directly.
        if (textureMatrixEnabled) {
            elementPositioner.let { positioner ->
                val program = positioner.program
                val texMatrix = positioner.texMatrix
                val flipMode = positioner.rendererInfo.flipMode
                val buffer = VideoRenderer.bufferForFlipMode(flipMode)
                program.drawProgram(
                    program.extBackgroundRemovedProgram.value,
                    buffer,
                    texMatrix = texMatrix
                )
            }
        } else {
            elementPositioner.let { positioner ->
                positioner.program.drawExternal(positioner.texMatrix, positioner.rendererInfo.flipMode)
            }
        }

        // bufferB is bound first so the copy of inputTexture lands in it, and unit 0 is made
        // active before drawTexture.
        val currentTexture = bufferB.also {
            it.bind()
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GlUtils.drawTexture(inputTexture, it)
        }.texture

        val outputBuffer = bufferA.also { GlUtils.drawFrame(currentTexture, it) }
        // The active mask is drawn unflipped, then drawFiltered is called with the default matrix,
        // full opacity, no mask channel and zero offsets.
        findActive(alphaMaskRenderer, frameTime)?.draw(elementPositioner, FlipMode.NONE)
        elementPositioner.program.drawFiltered(
            modelViewProjectionMatrix = VideoRenderer.defaultMatrix,
            isExternalMovie = false,
            opacity = 1.0f,
            maskchannel = null,
            negXOffset = 0.0f,
            posXOffset = 0.0f,
            posYOffset = 0.0f,
            negYOffset = 0.0f,
        )

        // currentTime holds a texture, not a time; until the blur section it tracks the same
        // texture as source.
        var currentTime = outputBuffer.texture
        source = currentTime

        // Only non-zero values set their uniforms; a zero leaves the program's previous uniform
        // value in place.
        if (hasColorAdjustments()) {
            shaderSettings.use()
            val buffer = maskBuffer!!
            with(filter) {
                if (a != 0.0f) shaderSettings.alphaUniform.set(a)
                if (b != 0.0f) shaderSettings.blendUniform.set(b)
                // Negative values are scaled by 100 and others by 80: c = -0.5 sends -50, c = 0.5
                // sends 40.
                if (c != 0.0f) GLES20.glUniform1f(
                    shaderSettings.contrastUniform.location,
                    if (c < 0.0f) c * 100 else c * 80
                )
                // Hue and saturation are sent only when both d and e are non-zero. Worked hue
                // values: d = 0 gives hueValue 180, shifted to (180 + 300) % 360 = 120; d = -1
                // gives 0, shifted to 300.
                if (d != 0.0f && e != 0.0f) shaderSettings.colorUniforms.let {
                    // Maps the [-1, 1] value onto a hue angle in degrees
                    val hueValue = (max(-1.0f, min(d, 1.0f)) - -1.0f) / 2.0f * 360.0f + 0.0f
                    val shiftedHue = (hueValue + 300.0f) % 360.0f
                    // The hue becomes a fully saturated, full-brightness colour whose channels are
                    // sent normalized to [0, 1].
                    val color = Color.HSVToColor(floatArrayOf(shiftedHue, 1.0f, 1.0f))
                    GLES20.glUniform3f(
                        it.color,
                        Color.red(color).toFloat() / 255.0f,
                        Color.green(color).toFloat() / 255.0f,
                        Color.blue(color).toFloat() / 255.0f
                    )
                    // e = 1 sends 0.14 and e = -1 sends 0.
                    GLES20.glUniform1f(it.saturation, (e * 7.0f + 7.0f) / 100.0f)
                }
                if (j != 0.0f) shaderSettings.contrast.set(j)
                if (k != 0.0f) shaderSettings.highlights.set(k)
                if (l != 0.0f) shaderSettings.shadows.set(l)
                if (m != 0.0f) shaderSettings.whites.set(m)
                if (n != 0.0f) shaderSettings.blacks.set(n)
            }
            // Draws source into maskBuffer with the uniforms above, and its texture becomes the
            // new source.
            GlUtils.drawFrame(source, buffer)
            currentTime = buffer.texture
            source = currentTime
        }

        // A single two-pass blur is computed whenever f, g or o is non-zero. Its result either
        // replaces source (positive f) or is bound on unit 2 as an extra input to the g and o
        // passes.
        if (hasBlurEffects()) {
            shaderSettings.use()
            val uniform = shaderSettings.blurOffsetUniform.location
            val tempBuffer1 = sharpenBuffer!!
            val tempBuffer2 = sharpenBlurBuffer!!
            // The radius is the first positive value of f then g; if neither is positive but o is,
            // 200 is used, and otherwise the radius is 0.
            val blurRadius = with(filter) {
                if (f > 0.0f) f else if (g > 0.0f) g else if (o > 0.0f) 200.0f else 0.0f
            }
            // Separable blur: horizontal pass, then vertical pass
            val sampleSize = blurRadius * 50
            // Offsets are fractions of the target size: radius 0.3 gives sampleSize 15, so at
            // width 1280 the horizontal offset is 15 / 1280 ≈ 0.0117; the vertical pass divides by
            // height instead.
            val scaleFactor = sampleSize / with(targetResolution) { width }
            GLES20.glUniform2f(uniform, scaleFactor, 0.0f)
            // The horizontal pass writes tempBuffer1, and the vertical pass reads it and writes
            // tempBuffer2, so each uniform must be set right before its own draw.
            GlUtils.drawFrame(currentTime, tempBuffer1)
            GLES20.glUniform2f(uniform, 0.0f, sampleSize / with(targetResolution) { height })
            GlUtils.drawFrame(tempBuffer1.texture, tempBuffer2)
            val resultTexture = tempBuffer2.texture

            // Only a positive f makes the blurred image the new source; otherwise source stays
            // unblurred and the blur is used only through unit 2.
            if (filter.f > 0.0f) {
                source = resultTexture
            }
            // The blurred texture is bound on unit 2 while source is drawn into blurBuffer with
            // filter.g as the radius uniform, then unit 0's 2D binding is cleared.
            if (filter.g > 0.0f) {
                shaderSettings.use()
                val maskBuffer = blurBuffer!!
                resultTexture.bind(2)
                shaderSettings.blurUniforms.let {
                    GLES20.glUniform1i(it.sampler, 2)
                    GLES20.glUniform1f(it.radius, filter.g)
                }
                GlUtils.drawFrame(source, maskBuffer)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                source = maskBuffer.texture
            }
            // When g is also positive, this pass reads blurBuffer's output; the amount uniform
            // gets a quarter of o, so 2.0 sends 0.5.
            if (filter.o > 0.0f) {
                shaderSettings.use()
                val maskBuffer = glowBuffer!!
                resultTexture.bind(2)
                shaderSettings.glowUniforms.let {
                    GLES20.glUniform1i(it.sampler, 2)
                    GLES20.glUniform1f(it.amount, filter.o / 4.0f)
                }
                GlUtils.drawFrame(source, maskBuffer)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                source = maskBuffer.texture
            }
        }

        // hasToneCurve guarantees h != 0 here, so the else branch runs only for negative h and
        // passes -h to applyStrength.
        if (hasToneCurve()) {
            shaderSettings.use()
            val buffer = toneCurveBuffer!!
            val maskBuffer = toneCurve!!
            if (filter.h > 0.0f) {
                val red = floatArrayOf(0.0f, 0.2f, 0.0f, -0.1f, 0.0f)
                val redPoints = ToneCurveTexture.applyStrength(red, filter.h)
                val green = floatArrayOf(0.0f, 0.1f, 0.0f, -0.1f, 0.0f)
                val greenPoints = ToneCurveTexture.applyStrength(green, filter.h)
                val blue = floatArrayOf(0.2f, 0.0f, 0.2f)
                val bluePoints = ToneCurveTexture.applyStrength(blue, filter.h)
                val blueTop = CurveInterpolator.interpolate(0.5f, bluePoints[0], 0.6666667f, bluePoints[0])
                val blueBottom = CurveInterpolator.interpolate(0.5f, 1.0f - bluePoints[2], 0.6666667f, 1.0f - bluePoints[2])
                // Each inner control point sits at y = x - value, so a value of 0 keeps it on the
                // diagonal; for example, a red value of 0.05 at x = 0.3 moves the point to 0.25.
                maskBuffer.redPoints = CurveUtils.buildCurve(
                    arrayOf(
                        PointF(0.0f, 0.0f),
                        PointF(0.3f, 0.3f - redPoints[1]),
                        PointF(0.7f, 0.7f - redPoints[3]),
                        PointF(1.0f, 1.0f)
                    )
                )
                maskBuffer.greenPoints = CurveUtils.buildCurve(
                    arrayOf(
                        PointF(0.0f, 0.0f),
                        PointF(0.25f, 0.25f - greenPoints[1]),
                        PointF(0.75f, 0.75f - greenPoints[3]),
                        PointF(1.0f, 1.0f)
                    )
                )
                // Unlike red and green, the blue curve's ends move: it starts at bluePoints[0] and
                // ends at 1 - bluePoints[2].
                maskBuffer.bluePoints = CurveUtils.buildCurve(
                    arrayOf(
                        PointF(0.0f, bluePoints[0]),
                        PointF(0.33333334f, blueTop),
                        PointF(0.6666666f, blueBottom),
                        PointF(1.0f, 1.0f - bluePoints[2])
                    )
                )
            } else {
                val position = -filter.h
                val red = floatArrayOf(0.0f, 0.2f, 0.5f, -0.05f)
                val redPoints = ToneCurveTexture.applyStrength(red, position)
                val green = floatArrayOf(0.0f, -0.15f, 0.0f, 0.0f)
                val greenPoints = ToneCurveTexture.applyStrength(green, position)
                val blue = floatArrayOf(0.0f, -0.01f, 0.0f, 0.3f)
                val bluePoints = ToneCurveTexture.applyStrength(blue, position)
                maskBuffer.redPoints = CurveUtils.buildCurve(
                    arrayOf(
                        PointF(0.0f, 0.0f),
                        PointF(0.3f, 0.3f - redPoints[1]),
                        PointF(0.7f, 0.7f - redPoints[2]),
                        PointF(0.95f, 0.95f - redPoints[3]),
                    )
                )
                maskBuffer.greenPoints = CurveUtils.buildCurve(
                    arrayOf(
                        PointF(0.0f, 0.0f),
                        PointF(0.25f, 0.25f - greenPoints[1]),
                        PointF(0.6f, 0.6f),
                        PointF(1.0f, 1.0f),
                    )
                )
                // In this branch only blue's top end moves, down to 1 - bluePoints[3].
                maskBuffer.bluePoints = CurveUtils.buildCurve(
                    arrayOf(
                        PointF(0.0f, 0.0f),
                        PointF(0.3f, 0.3f - bluePoints[1]),
                        PointF(0.5f, 0.5f),
                        PointF(1.0f, 1.0f - bluePoints[3]),
                    )
                )
            }
            // masterPoints is not reassigned after init in this class, so the master curve is
            // added unchanged to every channel.
            val oldPoints = maskBuffer.masterPoints
            val redPoints = maskBuffer.redPoints
            val greenPoints = maskBuffer.greenPoints
            val bluePoints = maskBuffer.bluePoints

            // If any curve is null, only a warning is logged and no upload happens, yet the
            // tone-curve pass below still runs.
            if (oldPoints != null && redPoints != null && greenPoints != null && bluePoints != null) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskBuffer.textureId)

                // Nearest filtering makes each lookup return exactly one table entry, with no
                // blending of neighbours.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)

                val masterPoint = oldPoints
                // All four curves need at least CURVE_SIZE entries; otherwise the upload is
                // skipped without a warning.
                if (masterPoint.size >= CURVE_SIZE && greenPoints.size >= CURVE_SIZE && bluePoints.size >= CURVE_SIZE && redPoints.size >= CURVE_SIZE) {
                    // 256x1 RGBA lookup table: each channel curve plus the master curve, clamped to a byte
                    val mgbVals = ByteArray(CURVE_SIZE * 4)
                    for (i in 0 until CURVE_SIZE) {
                        // Each entry holds its bytes in the order red, green, blue, then alpha
                        // fixed at 255.
                        val gbPos = i * 4
                        // Curve values are offsets from the identity: index 100 with a blue value
                        // of 5 and a master value of 0 writes 105, and sums below 0 or above 255
                        // are clamped.
                        val bVal = i + bluePoints[i] + oldPoints[i]
                        mgbVals[gbPos + 2] = when {
                            bVal < 0 -> 0.toByte()
                            bVal > 255 -> 255.toByte()
                            else -> (bVal.toInt() and 0xFF).toByte()
                        }

                        val gVal = i + greenPoints[i] + oldPoints[i]
                        mgbVals[gbPos + 1] = when {
                            gVal < 0 -> 0.toByte()
                            gVal > 255 -> 255.toByte()
                            else -> (gVal.toInt() and 0xFF).toByte()
                        }

                        val rVal = i + redPoints[i] + oldPoints[i]
                        mgbVals[gbPos] = when {
                            rVal < 0 -> 0.toByte()
                            rVal > 255 -> 255.toByte()
                            else -> (rVal.toInt() and 0xFF).toByte()
                        }
                        mgbVals[gbPos + 3] = 255.toByte()
                    }

                    // Uploads the 1024-byte table as a 256x1 RGBA image to the bound tone-curve
                    // texture.
                    GLES20.glTexImage2D(
                        GLES20.GL_TEXTURE_2D,
                        0,
                        GLES20.GL_RGBA,
                        CURVE_SIZE,
                        1,
                        0,
                        GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE,
                        ByteBuffer.wrap(mgbVals)
                    )
                }
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            } else {
                CurveUtils.logger.warn("Please set control points before tone curve texture can be generated")
            }
            // The table is sampled from unit 2, and the pass receives the signed filter.h as its
            // amount.
            maskBuffer.bind(2)
            with(shaderSettings.toneCurveUniforms) {
                GLES20.glUniform1i(sampler, 2)
                GLES20.glUniform1f(amount, filter.h)
            }
            GlUtils.drawFrame(source, buffer)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            source = buffer.texture
        }
        // The chained stage is updated first, prepareLayer then sets up its draw with the identity
        // matrix, and a non-null render result replaces source.
        shaderSettings.use()
        chainedStage?.let {
            it.update(frameTime, elementPositioner)
            prepareLayer(frameTime, useBoundPositioningTexture = false)
            source.bind(0)
            it.render(frameTime, elementPositioner)?.let { rendered -> source = rendered }
        }
    }

    /**
     * Any non-zero value among these nine fields enables the colour-adjustment pass; f, g, h, i
     * and o are checked elsewhere.
     */
    fun hasColorAdjustments(): Boolean =
        arrayOf(
            filter.a,
            filter.b,
            filter.c,
            filter.d,
            filter.j,
            filter.k,
            filter.l,
            filter.m,
            filter.n,
        ).any { it != 0.0f }

    fun hasToneCurve(): Boolean =
        filter.h != 0.0f

    /**
     * Any non-zero f, g or o enables the two-pass blur, even though the g and o passes themselves
     * require positive values.
     */
    fun hasBlurEffects(): Boolean =
        arrayOf(
            filter.f,
            filter.g,
            filter.o,
        ).any { it != 0.0f }

    /**
     * useBoundPositioningTexture picks the positioner's MVP matrix when called from draw, or the
     * identity matrix when called for the chained stage.
     */
    fun prepareLayer(time: Long, useBoundPositioningTexture: Boolean) {
        val activeMask = elementPositioner.let { position ->
            position.updateFromKeyframes(time)
            val mask = findActive(alphaMaskRenderer, time)
            val maskBinding = mask?.let { ChannelBinding(2, it.channel) }

            position.program.drawFiltered(
                modelViewProjectionMatrix = if (useBoundPositioningTexture) {
                    position.mvpMatrix
                } else {
                    ElementPositioner.identityMatrix
                },
                isExternalMovie = true,
                opacity = position.opacity,
                maskchannel = maskBinding,
                negXOffset = position.negXOffset,
                posXOffset = position.posXOffset,
                posYOffset = position.posYOffset,
                negYOffset = position.negYOffset,
            )
            mask
        }

        val width = targetResolution.width
        val x = width
        val y = targetResolution.height
        // For 1920x1080, xScale 1 and yScale 0.5625 give strength ≈ 0.574, so inner ≈ 0.287, outer
        // ≈ 0.746 and scale ≈ (1, 1.778); filter.i = 1 sends 0.7.
        if (filter.i != 0.0f) {
            // Vignette radii are derived from the half-diagonal of the normalized frame
            val maxDim = max(x, y).toFloat()
            val xScale = x / maxDim
            val yScale = y / maxDim
            val strength = sqrt(xScale.pow(2) + yScale.pow(2)) * 0.5f
            shaderSettings.use()
            shaderSettings.vignetteUniforms.let {
                GLES20.glUniform1f(it.strength, filter.i * 0.70f)
                GLES20.glUniform2f(it.center, 0.5f, 0.5f)
                GLES20.glUniform2f(it.scale, 1.0f / xScale, 1.0f / yScale)
                GLES20.glUniform1f(it.inner, strength * 0.5f)
                GLES20.glUniform1f(it.outer, strength * 1.3f)
            }
        }

        // The mask found before drawFiltered is bound last; when no mask is active, unit 2 is left
        // as it was.
        activeMask?.bindMaskChannel(2)
    }
}
