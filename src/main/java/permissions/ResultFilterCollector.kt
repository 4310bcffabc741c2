/*
 * Forwards to the wrapped collector only the results whose requestId matches. A value of any other
 * type makes the cast throw ClassCastException.
 */
package permissions

import kotlinx.coroutines.flow.FlowCollector

class ResultFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val requestId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as PermissionsResultManager.PermissionResult).requestId == requestId) {
            collector.emit(value)
        }
    }
}
