package app.video.data

import org.json.JSONArray
import org.json.JSONObject

// Replaces the array under the given key with the results of applying l to each of its objects.
fun JSONObject.mapJsonArray(key: String, l: (JSONObject) -> JSONObject) {
    // A missing or non-array key leaves the object untouched. A non-object element fails the !!
    // check.
    optJSONArray(key)?.let {
        put(
            key,
            JSONArray(
                (0 until it.length())
                    .asSequence()
                    .map(it::optJSONObject)
                    .map { item -> l(item!!) }
                    .toList()
            )
        )
    }
}
