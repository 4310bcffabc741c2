/*
 * Yields a 16-float matrix; defaults leave position, scale and rotation unchanged.
 */
package app.render.transform

interface Transform {
    fun transform(x: Float = 0f, y: Float = 0f, scaleX: Float = 1f, scaleY: Float = 1f, rotation: Float = 0f): FloatArray
}
