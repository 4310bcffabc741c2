package app.permissions

import android.app.Application
import android.content.Context
import com.lorretor.permissions.StoragePermissions
import dispatchers.DispatchersProvider
import java.util.concurrent.ConcurrentHashMap
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import permissions.PermissionRequest2
import permissions.PermissionsResultManager

internal class PermissionsHandler(
    val context: Context,
    val storagePermissions: StoragePermissions,
    val permissionsResultManager: PermissionsResultManager,
    val dispatchers: DispatchersProvider,
    val scope: CoroutineScope
) {
    /**
     * Thread-safe because requests may be added and removed from different dispatchers.
     */
    val pendingRequests = ConcurrentHashMap<String, Any>()

    /**
     * Cast fails if the application context is not an Application; needed to register lifecycle
     * callbacks.
     */
    val application = context.applicationContext as Application

    /**
     * Opens the permissions screen for [permissions] under a new request id and suspends until
     * its answer: granted as a persistent request, denied as a single one.
     */
    suspend fun requestPermissions(
        permissions: List<String>,
        enableCompatMode: Boolean,
        rationale: PermissionsRationale,
        denialPrompts: PermissionsDenialPrompts,
        topBanner: TopBanner
    ): PermissionRequest2 = PermissionsRequestCoroutine(
        scope, this, UUID.randomUUID().toString(), permissions, enableCompatMode, rationale, denialPrompts, topBanner
    )()
}
