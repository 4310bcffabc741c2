/*
 * Works like ItemAttributesMapper: passes a layer JSONObject and the shared shapes cache to
 * processShape, then returns the same layer object.
 */
package app.video.data

import java.util.LinkedHashMap
import org.json.JSONObject

class LayerAttributesMapper(
    val repository: CurrentTimelineRepository,
    val shapesCache: LinkedHashMap<String, Any>,
) : (JSONObject) -> JSONObject {
    override fun invoke(layer: JSONObject): JSONObject {
        repository.processShape(
            json = layer,
            shapeCache = shapesCache,
        )
        return layer
    }
}
