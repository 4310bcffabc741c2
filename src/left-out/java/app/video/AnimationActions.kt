/*
 * Function object whose constructor index picks one of two actions. Index 0 draws a Layer with a
 * Long time delta and returns Unit. Any other index adds a coroutine context element to a
 * ContextState and returns that same state.
 */
package app.video

import app.render.Layer
import coroutines.ContextStateElement
import coroutines.internal.ContextState
import kotlin.coroutines.CoroutineContext

internal class AnimationActions(private val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? = when (index) {
        0 -> {
            val layer = first as Layer
            val timeDeltaU = second as Long
            layer.draw(timeDeltaU)
            Unit
        }
        else -> {
            val state = first as ContextState
            val element = second as CoroutineContext.Element
            // Appends the element and its updated context value to the state
            if (element is ContextStateElement<*>) {
                // The value goes at index count and count then grows by one, so values and
                // elements must have room at that index. Elements that are not ContextStateElement
                // leave the state unchanged.
                val value = element.updateState(state.context)
                val position = state.count
                state.values[position] = value
                state.count = position + 1
                @Suppress("UNCHECKED_CAST")
                state.elements[position] = element as ContextStateElement<Any?>
            }
            state
        }
    }
}
