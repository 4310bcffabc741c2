/*
 * Immutable pair of float coordinates with value equality and a short text form.
 */
package app.video.model

data class FloatPoint(val x: Float, val y: Float) {
    override fun toString(): String {
        return "Point(x=$x, y=$y)"
    }
}
