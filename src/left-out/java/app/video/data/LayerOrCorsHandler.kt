/*
 * Dispatches on type. Type 0 treats x as a layer JSONObject, calls its ifTrue with the key
 * "shapes" and a type-0 ResponseHandler carrying the repository and shapes cache, and returns that
 * layer. Any other type calls the wrapped request handler and adds an Access-Control-Allow-Origin
 * header taken from the CorsFilter.
 */
package app.video.data

import java.util.LinkedHashMap
import localserver.CorsFilter
import org.http4k.core.Request
import org.http4k.core.Response
import org.json.JSONObject

class LayerOrCorsHandler(
    val type: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(x: Any?): Any? = when (this.type) {
        0 -> {
            val repository = this.first as CurrentTimelineRepository
            val shapesCache = this.second as LinkedHashMap<String, Any>
            val layer = x as JSONObject
            layer.ifTrue("shapes", ResponseHandler(0, repository, shapesCache))
            layer
        }
        else -> {
            val handler = this.first as (Request) -> Response
            val corsFilter = this.second as CorsFilter
            val request = x as Request
            handler(request).header("Access-Control-Allow-Origin", corsFilter.allowedOrigin)
        }
    }
}
