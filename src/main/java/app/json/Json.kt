package app.json

import org.json.JSONObject

/**
 * The map as a JSON object; nested maps and lists become JSON objects and arrays. Written from
 * its callers (not in the tree).
 */
fun toJsonObject(map: Map<*, *>): JSONObject = JSONObject(map)
