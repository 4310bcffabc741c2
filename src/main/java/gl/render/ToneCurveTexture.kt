/*
 * Extends the curve-holding texture and adds a helper that scales each float and keeps two
 * decimals by rounding the value times 100 with MathUtils.round, then dividing by 100.
 */
package gl.render

import util.MathUtils

class ToneCurveTexture(id: Int, width: Int, height: Int) :
    CurveUtils(id, width, height) {
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun scaleAndRound(input: FloatArray, scale: Float): FloatArray {
            val result: MutableList<Float> = ArrayList(input.size)
            for (c in input) {
                result.add(MathUtils.round(c * scale * 100f) / 100f)
            }
            return result.toFloatArray()
        }
    }
}
