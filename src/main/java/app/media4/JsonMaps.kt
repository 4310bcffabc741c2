package app.media4

import org.json.JSONObject

/**
 * The map as a JSON object (nested maps and lists wrapped). Written from its callers (not in the
 * tree).
 */
fun Map<String, Any?>.asJSONObject(): JSONObject = JSONObject(this)

/** Turns a profile property map into the JSON object the analytics SDK takes. */
object ProfileMapper {
  @JvmStatic
  fun toJson(map: Map<*, *>): JSONObject = JSONObject(map)
}
