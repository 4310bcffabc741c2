package app.permissions

import android.app.Application
import android.content.Context
import com.lorretor.permissions.StoragePermissions
import dispatchers.DispatchersProvider
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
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
}
