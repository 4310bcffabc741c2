/*
 * Binds one call to handler.requestPermissions with non-null rationale, prompts and banner, so
 * that the call runs later when this object is invoked.
 */
package app.permissions

import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner

internal class RequestPermissionsSingleCoroutine(
    private val handler: PermissionsHandler,
    private val permissions: List<String>,
    private val enableCompatMode: Boolean,
    private val rationale: PermissionsRationale,
    private val denialPrompts: PermissionsDenialPrompts,
    private val topBanner: TopBanner
) {
    /**
     * Each invocation opens a new request with a fresh id and suspends until it is answered.
     */
    suspend operator fun invoke() = handler.requestPermissions(
        permissions,
        enableCompatMode,
        rationale,
        denialPrompts,
        topBanner
    )
}
