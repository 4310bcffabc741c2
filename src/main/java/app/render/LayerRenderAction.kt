/*
 * Callable that draws a given layer at a given local time.
 */
package app.render

class LayerRenderAction : (Layer, Long) -> Unit {
    override fun invoke(layer: Layer, localTime: Long) {
        layer.draw(localTime)
    }
}
