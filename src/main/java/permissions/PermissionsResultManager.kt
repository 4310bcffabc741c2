/*
 * Publishes permission outcomes on a shared flow. The flow replays the latest result to each new
 * collector and buffers up to five more results for slow collectors.
 */
package permissions

import kotlinx.coroutines.flow.MutableSharedFlow
import app.logging.TagLogTree

class PermissionsResultManager {
    val resultFlow = MutableSharedFlow<PermissionResult>(
        replay = 1,
        extraBufferCapacity = 5
    )

    fun notifyDenied(
        requestId: String,
        deniedForever: Boolean
    ) {
        logger.debug("onDenied($requestId,deniedForever=$deniedForever)")
        // tryEmit does not suspend. If the buffer is full while a collector lags, it returns false
        // and this result is dropped, since the return value is ignored.
        resultFlow.tryEmit(PermissionResult.DeniedResult(requestId = requestId, deniedForever = deniedForever))
    }

    companion object {
        val logger = TagLogTree(PermissionsResultManager::class.java.simpleName)
    }

    sealed class PermissionResult(val requestId: String) {
        class GrantedResult(requestId: String) : PermissionResult(requestId)
        class DeniedResult(requestId: String, val deniedForever: Boolean) : PermissionResult(
            requestId
        )
    }
}
