/*
 * Common base for layer types; each concrete subclass must supply its bounding box.
 */
package layers

import app.video.render.BoundingBox

abstract class Layer {
    abstract val boundingBox: BoundingBox
}
