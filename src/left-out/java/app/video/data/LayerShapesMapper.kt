/*
 * Passes "shapes" and a LayerAttributesMapper sharing the repository and shapes cache to the
 * layer's ifTrue, then returns that same layer.
 */
package app.video.data

import java.util.LinkedHashMap
import org.json.JSONObject

class LayerShapesMapper(
    val repository: CurrentTimelineRepository,
    val shapesCache: LinkedHashMap<String, Any>
) : (JSONObject) -> JSONObject {
    override fun invoke(layer: JSONObject): JSONObject {
        layer.ifTrue("shapes", LayerAttributesMapper(repository, shapesCache))
        return layer
    }
}
