/*
 * Narrows a shared stream of permission results to a single request's results.
 */
package permissions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A [Flow] of the results from [source] that belong to [requestId]. */
class WaitForResultFlow(
    private val source: Flow<PermissionsResultManager.PermissionResult>,
    private val requestId: String
) : Flow<PermissionsResultManager.PermissionResult> {
    /**
     * Each call collects the source afresh through a ResultFilterCollector. If the source is a
     * SharedFlow, this collection never completes on its own.
     */
    override suspend fun collect(collector: FlowCollector<PermissionsResultManager.PermissionResult>) {
        source.collect(
            ResultFilterCollector(
                collector = collector,
                requestId = requestId
            )
        )
    }
}
