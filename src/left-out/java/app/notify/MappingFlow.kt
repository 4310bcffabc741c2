/*
 * Wraps a delegate flow and picks a collector by index: index 0 forwards only true Boolean values,
 * and any other index treats the delegate as a FilteredKeysFlow and collects through
 * ChangeSignalCollector.
 */
package app.notify

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.cookies.ChangeSignalCollector
import app.cookies.FilteredKeysFlow

public class MappingFlow(
    private val delegate: Flow<Any>,
    private val index: Int,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        return when (index) {
            0 -> {
                delegate.collect(
                    BooleanFilterCollector(collector),
                )
            }

            else -> {
                (delegate as FilteredKeysFlow).collect(
                    ChangeSignalCollector(collector),
                )
            }
        }
    }
}
