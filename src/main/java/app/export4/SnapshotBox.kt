/*
 * Holds a box as an offset point plus a width and height.
 */
package app.export4

import com.lorretor.crossplatform.publish.dto.SceneProto.Point

data class SnapshotBox(val offset: Point, val width: Double, val height: Double)
