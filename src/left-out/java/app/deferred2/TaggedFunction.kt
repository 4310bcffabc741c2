/*
 * Applies a one-argument function chosen by kind. Kind 0 sets the editor stylus view's stroke tool
 * from an Optional's orNull value. Any other kind returns the JSONArray object at index p1, and
 * org.json throws JSONException when that index is out of range or not an object.
 */
package app.deferred2

import app.media4.Optional
import com.lorretor.crossplatform.common.plugin.StrokeToolData
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import org.json.JSONArray

class TaggedFunction(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as EditorXV2Activity
                activity.binding.stylusView.setStrokeTool((p1 as Optional<*>).orNull() as StrokeToolData?)
            }
            else -> (target as JSONArray).getJSONObject(p1 as Int)
        }
    }
}
