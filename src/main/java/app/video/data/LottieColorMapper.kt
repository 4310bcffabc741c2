/*
 * Recolours a JSON shape tree in place: "fl" and "st" items whose RGB matches a colorMap key get
 * the mapped colour, and "gr" items recurse into their "it" array; other types are ignored.
 */
package app.video.data

import android.graphics.Color
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

class LottieColorMapper {
    fun remapColors(
        jsonObject: JSONObject,
        colorMap: LinkedHashMap<String, String>
    ) {
        when (jsonObject.get("ty")) {
            "fl", "st" -> {
                val colorObject = jsonObject.getJSONObject("c")
                val kArray = colorObject.get("k") as JSONArray
                // A non-numeric first k element leaves the item unchanged.
                if (kArray.opt(0) !is Number) return

                val rgb = (0 until 3).map { kArray.getDouble(it) }
                // Channels are 0..1 fractions: [1.0, 0.5, 0.0] becomes 255, 128, 0, which gives
                // the key #FF8000.
                val hex = String.format(
                    "#%02X%02X%02X",
                    rgb[0].scaleChannel(),
                    rgb[1].scaleChannel(),
                    rgb[2].scaleChannel()
                )

                // The replacement is written back with alpha fixed at 1; Color.parseColor throws
                // on a malformed value.
                colorMap[hex]?.let { replacementHex ->
                    val color = Color.parseColor(replacementHex)
                    colorObject.put(
                        "k",
                        JSONArray(listOf(
                            Color.red(color) / 255.0,
                            Color.green(color) / 255.0,
                            Color.blue(color) / 255.0,
                            1
                        ))
                    )
                }
            }

            "gr" -> {
                jsonObject.mapJsonArray("it") {
                    remapColors(it, colorMap)
                    it
                }
            }
        }
    }

    private fun Double.scaleChannel() = (this * 255).roundToInt()
}
