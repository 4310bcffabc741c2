/*
 * Callable that advances a given layer's frame to a local time.
 */
package app.render

class LayerUpdater : (Layer, Long) -> Unit {
    override fun invoke(layer: Layer, localTime: Long) {
        layer.updateFrame(localTime)
    }
}
