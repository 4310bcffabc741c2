package app.analytics4

import analytics.AppEventProperties
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only app-open (foreground) values and silently drops every other value, including null.
 */
internal class FilteringCollector<T : AppEventProperties?>(private val downstream: FlowCollector<@UnsafeVariance T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is AppEventProperties.AppOpenedProperties) {
            downstream.emit(value)
        }
    }
}
