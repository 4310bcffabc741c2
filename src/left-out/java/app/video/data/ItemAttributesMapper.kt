/*
 * Runs processShape on an item JSONObject with the shared shapes cache and returns that same
 * object as a mapping function.
 */
package app.video.data

import java.util.LinkedHashMap
import org.json.JSONObject

class ItemAttributesMapper(
    val repository: CurrentTimelineRepository,
    val shapesCache: LinkedHashMap<String, Any>,
) : (JSONObject) -> JSONObject {
    override fun invoke(item: JSONObject): JSONObject {
        repository.processShape(
            json = item,
            shapeCache = shapesCache,
        )
        return item
    }
}
