/*
 * Forwards only true values downstream; false is dropped and a non-Boolean value fails the cast.
 */
package app.notify

import kotlinx.coroutines.flow.FlowCollector

public class BooleanFilterCollector(
    private val collector: FlowCollector<Any>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value as Boolean) {
            collector.emit(value)
        }
    }
}
