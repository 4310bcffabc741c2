package app.video

import app.render.ElementPositioner
import app.render.VideoRenderer
import app.scene.RendererInfo
import dv.n2_2
import kotlin.coroutines.CoroutineContext

// Two-argument function whose behaviour is selected by [kind].
class SwitchFunction2(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Wrong argument types throw ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            // Kind 0 builds an ElementPositioner. Every other kind acts as a fold step.
            0 -> {
                val programArg = first as VideoRenderer
                val rendererInfo = second as RendererInfo
                ElementPositioner(programArg, rendererInfo)
            }

            else -> {
                // Keeps the first matching context element found while folding.
                val found = first as n2_2?
                val element = second as CoroutineContext.Element
                // Once a match is found, later elements are ignored.
                found ?: (element as? n2_2)
            }
        }
    }
}
