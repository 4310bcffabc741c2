/*
 * Forwards only non-null values to the wrapped collector and silently drops nulls.
 */
package app.branch

import kotlinx.coroutines.flow.FlowCollector

internal class NonNullEmitFilter<T : Any>(private val upstream: FlowCollector<T>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value != null) upstream.emit(value)
    }
}
