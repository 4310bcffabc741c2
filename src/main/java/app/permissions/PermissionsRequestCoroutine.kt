/*
 * Runs one permission request end to end: a waiting coroutine starts on the handler's scope, a
 * lifecycle watcher is registered, the permissions activity is launched on the main dispatcher,
 * and then the waiting result is awaited. Results come through the result manager's flow for this
 * request id, either from the activity or from the watcher's denial when the activity is destroyed
 * without a configuration change. A grant maps to a persistent result and a denial to a single
 * one.
 */
package app.permissions

import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner
import com.lorretor.permissions.ui.PermissionsActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import permissions.PermissionRequestResult
import permissions.PermissionRequestResult.PersistentRequest
import permissions.PermissionRequestResult.SingleRequest
import permissions.PermissionsResultManager.PermissionResult.DeniedResult
import permissions.PermissionsResultManager.PermissionResult.GrantedResult
import permissions.WaitForResultFlow

internal class PermissionsRequestCoroutine(
    private val coroutineScope: CoroutineScope,
    private val handler: PermissionsHandler,
    private val requestId: String,
    private val permissions: List<String>,
    private val enableCompatMode: Boolean,
    private val rationale: PermissionsRationale?,
    private val denialPrompts: PermissionsDenialPrompts?,
    private val topBanner: TopBanner?
) {

    suspend operator fun invoke(): PermissionRequestResult {
        // start waiting for the result before the permissions activity is launched
        val resultDeferred = coroutineScope.async {
            ResultAwaitCoroutine(handler, requestId, permissions)()
        }

        // safety check to fail when result is never delivered
        val lifecycle = ActivityLifecycleWatcher(Ref.ObjectRef(), requestId, handler)

        // It is registered before the launch so that onActivityCreated sees the new activity.
        handler.application.registerActivityLifecycleCallbacks(lifecycle)

        return try {
            withContext(handler.dispatchers.main()) {
                LaunchPermissionsActivity(
                    handler,
                    requestId,
                    permissions,
                    enableCompatMode,
                    rationale,
                    denialPrompts,
                    topBanner
                )()
            }
            // Suspends until the first result for requestId arrives; if the watcher's denial comes
            // first, that denial is what is returned.
            resultDeferred.await()
        } finally {
            // Runs on success, failure or cancellation, so the watcher stops receiving callbacks
            // once this call ends, whatever the outcome.
            handler.application.unregisterActivityLifecycleCallbacks(lifecycle)
        }
    }

    /* Wait for the result of this request and map it to a PermissionRequestResult */
    private class ResultAwaitCoroutine(
        private val handler: PermissionsHandler,
        private val requestId: String,
        private val permissions: List<String>
    ) {

        suspend operator fun invoke(): PermissionRequestResult {
            val result = WaitForResultFlow(handler.permissionsResultManager.resultFlow, requestId)
                .first()
            // The when has no else branch, so each new PermissionResult subtype needs its own
            // mapping here; the denied-forever flag passes through unchanged.
            return when (result) {
                is GrantedResult ->
                    PersistentRequest(
                        permissions
                    )
                is DeniedResult ->
                    SingleRequest(
                        permissions,
                        result.deniedForever
                    )
            }
        }
    }

    /* Start permissions request flow */
    private class LaunchPermissionsActivity(
        private val handler: PermissionsHandler,
        private val requestId: String,
        private val permissions: List<String>,
        private val enableCompatMode: Boolean,
        private val rationale: PermissionsRationale?,
        private val denialPrompts: PermissionsDenialPrompts?,
        private val topBanner: TopBanner?
    ) {

        operator fun invoke() {
            // The list is copied into an ArrayList for startActivity; the watcher recognises the
            // launched activity by comparing its REQUEST_ID extra with this requestId.
            PermissionsActivity.startActivity(
                handler.context,
                ArrayList(permissions),
                requestId,
                enableCompatMode,
                rationale,
                denialPrompts,
                topBanner
            )
        }
    }
}
