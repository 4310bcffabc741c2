/*
 * Holds one element's drawing state, starting from its renderer info, and refreshes it from
 * animation tracks at a given time. updateFromKeyframes writes the MVP and texture matrices, the
 * opacity, four edge offsets and the blur radius. draw passes that state to the renderer program,
 * and other renderers read it directly. Call updateFromKeyframes before draw so the state matches
 * that time; if there are no tracks, the construction-time values stay.
 */
package app.render

import app.scene.MatrixUtils
import app.scene.RendererInfo
import app.video.model.PropertyAnimation
import kotlin.math.abs

/**
 * State container for an element's position and resolution.
 */
class ElementPositioner(
    val program: VideoRenderer,
    val rendererInfo: RendererInfo,
) {
    private val mvpTransform = rendererInfo.mvpTransform
    var mvpMatrix: FloatArray =
        mvpTransform.transformWithDefaults()
    private val texTransform = rendererInfo.texTransform
    var texMatrix = texTransform.transformWithDefaults()
    var opacity: Float = rendererInfo.opacity
    /**
     * Edge offsets are zero until a keyframe update sets them, and each pair holds at most one
     * nonzero value, the magnitude of the shear on that axis.
     */
    var negXOffset = 0F
    var posXOffset = 0F
    var posYOffset = 0F
    var negYOffset = 0F

    /**
     * Exact animation keyframe values for this element.
     */
    val keyframes = rendererInfo.keyframes

    /**
     * The render size of the element.
     */
    val resolution = rendererInfo.resolution

    /**
     * Stays 0 until updated from keyframes; BlurEffect skips its passes at 0.01 or less.
     */
    var blurRadius = 0F

    fun updateFromKeyframes(time: Long) {
        val tracks = keyframes.tracks ?: return
        val translateX =
            (tracks.valueAt(PropertyAnimation.AnimatedProperty.TranslateX, time)).toFloat()
        val translateY =
            (tracks.valueAt(PropertyAnimation.AnimatedProperty.TranslateY, time)).toFloat()
        val shearX =
            (tracks.valueAt(PropertyAnimation.AnimatedProperty.ShearX, time)).toFloat()
        val shearY =
            (tracks.valueAt(PropertyAnimation.AnimatedProperty.ShearY, time)).toFloat()
        val opacity =
            (tracks.valueAt(PropertyAnimation.AnimatedProperty.Opacity, time)).toFloat()
        // Multiplies the per-axis track by the uniform Scale track; ScaleX 2 with Scale 0.5 gives
        // 1.
        val scaleX =
            (
                tracks.valueAt(
                    PropertyAnimation.AnimatedProperty.ScaleX,
                    time,
                )
                    ).toFloat() *
                (tracks.valueAt(PropertyAnimation.AnimatedProperty.Scale, time))
                    .toFloat()
        val scaleY =
            (
                tracks.valueAt(
                    PropertyAnimation.AnimatedProperty.ScaleY,
                    time,
                )
                    ).toFloat() *
                (tracks.valueAt(PropertyAnimation.AnimatedProperty.Scale, time))
                    .toFloat()
        val skewX =
            (
                tracks.valueAt(
                    PropertyAnimation.AnimatedProperty.SkewX,
                    time,
                )
                    ).toFloat() *
                (tracks.valueAt(PropertyAnimation.AnimatedProperty.Skew, time))
                    .toFloat()
        val skewY =
            (
                tracks.valueAt(
                    PropertyAnimation.AnimatedProperty.SkewY,
                    time,
                )
                    ).toFloat() *
                (tracks.valueAt(PropertyAnimation.AnimatedProperty.Skew, time))
                    .toFloat()

        val rotation =
            (tracks.valueAt(PropertyAnimation.AnimatedProperty.Rotation, time)).toFloat()
        val blurRadius =
            (tracks.valueAt(PropertyAnimation.AnimatedProperty.BlurRadius, time)).toFloat()
        // Any zero factor hides the element, and the early return leaves the matrices, offsets and
        // blur radius as the last visible update set them.
        if (rendererInfo.opacity == 0F || opacity == 0F || scaleX == 0F || scaleY == 0F || skewX == 0F ||
            skewY == 0F
        ) {
            // Nothing visible: hide the element.
            this.opacity = 0F
            return
        }
        mvpMatrix = mvpTransform.transform(
            translateX,
            translateY,
            scaleX,
            scaleY,
            rotation,
        )

        // A mirrored element has its horizontal shear negated before it feeds the texture matrix,
        // but the offsets below use the unnegated value.
        val scaledShearX = rendererInfo.mirrored.let { if (it) -shearX else shearX }
        texMatrix = texTransform.transformWithDefaults(
            shearY = shearY,
            shearX = scaledShearX,
            scaleX = skewX,
            scaleY = skewY,
        )
        // A nonzero offsetMode or a matrix without 16 entries also lets the offsets update.
        if (rendererInfo.offsetMode != 0 || mvpMatrix.size != 16 ||
            mvpMatrix.withIndex().any { (index, value) -> UNIT_INDICES.contains(index) && value != 1F }
        ) {
            // Offsets are only updated when the matrix is not unscaled at indices [0, 5, 15]
            // and either skew factor is at least 1.
            if (skewX >= 1 || skewY >= 1) {
                // For example, shearX -0.3 gives posXOffset 0 and negXOffset 0.3, while shearX 0
                // takes the negative branch and leaves both at 0.
                if (shearX > 0) {
                    posXOffset = shearX
                    negXOffset = 0F
                } else {
                    posXOffset = 0F
                    negXOffset = abs(shearX)
                }
                if (shearY > 0) {
                    posYOffset = abs(shearY)
                    negYOffset = 0F
                } else {
                    posYOffset = 0F
                    // This stores the magnitude of shearY, as for the X axis.
                    negYOffset = abs(shearY)
                }
            }
        }
        // The base opacity is multiplied by the animated opacity.
        this.opacity = rendererInfo.opacity * opacity
        this.blurRadius = blurRadius
    }

    /**
     * Passes the current state to the program; with useMvpMatrix false, the shared identity matrix
     * replaces the element's placement, as ImageLayerRenderer requests when an effect is set.
     */
    fun draw(dstBinding: ChannelBinding?, useMvpMatrix: Boolean, externalOes: Boolean) {
        program.drawFrame(
            if (useMvpMatrix) {
                mvpMatrix
            } else {
                identityMatrix
            },
            texMatrix,
            opacity,
            negXOffset,
            posXOffset,
            posYOffset,
            negYOffset,
            rendererInfo.tintColor,
            rendererInfo.flipMode,
            dstBinding = dstBinding,
            externalOes = externalOes,
        )
    }

    companion object {
        /**
         * Shared by every instance and by GroupLayerRenderer, so an in-place change would affect
         * all of them.
         */
        val identityMatrix = MatrixUtils.identity()
        val UNIT_INDICES = setOf(0, 5, 15)
    }
}
