/*
 * Copies a scene proto point's x and y into a layer offset.
 */
package app.export4

import com.lorretor.crossplatform.publish.dto.SceneProto.Point
import layers.LayerInfo

fun Point.toSceneOffset() = LayerInfo.Offset(
    x = x,
    y = y,
)
