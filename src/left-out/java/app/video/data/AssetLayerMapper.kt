/*
 * Hands the asset's "layers" array to transformArray with a LayerOrCorsHandler starting at 0, then
 * returns that same asset object.
 */
package app.video.data

import org.json.JSONObject

class AssetLayerMapper(val assetLookup: TimelineItem, val seenLayers: LinkedHashMap<Any, Any>) :
    (JSONObject) -> JSONObject {
    override fun invoke(asset: JSONObject): JSONObject {
        asset.transformArray("layers", LayerOrCorsHandler(0, assetLookup, seenLayers))
        return asset
    }
}
