/*
 * Exposes a MutableStateFlow of RpcResult values as a plain Flow whose collectors never see
 * RpcResult.Loading, by wrapping each downstream collector so every upstream value is checked
 * before it is forwarded.
 */
package app.webbridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class FilteredStateFlow(
    private val upstream: MutableStateFlow<RpcResult<Any?>>,
) : Flow<RpcResult<Any?>> {

    override suspend fun collect(collector: FlowCollector<RpcResult<Any?>>) {
        // Suspends until the collecting coroutine is cancelled, because collecting a state flow
        // never completes normally.
        upstream.collect(FilteredStateCollector(collector))
    }

    /**
     * Passes on every value except those of type [RpcResult.Loading]
     */
    private class FilteredStateCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            if (value !is RpcResult.Loading<*>) {
                collector.emit(value)
            }
        }
    }
}
