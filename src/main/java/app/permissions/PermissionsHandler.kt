package app.permissions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.media4.AppSettingsIntentFactory
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import com.lorretor.permissions.StoragePermissions
import dispatchers.DispatchersProvider
import java.util.concurrent.ConcurrentHashMap
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import permissions.PermissionRequestResult
import permissions.PermissionRequester
import permissions.PermissionsResultManager

internal class PermissionsHandler(
    val context: Context,
    val storagePermissions: StoragePermissions,
    val permissionsResultManager: PermissionsResultManager,
    val dispatchers: DispatchersProvider,
    val scope: CoroutineScope
) : PermissionRequester {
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
    ): PermissionRequestResult = requestPermissionsAwait(permissions, enableCompatMode, rationale, denialPrompts, topBanner)

    /** The app's settings page can be opened (the snackbar offers it only then). */
    override fun canRequest(): Boolean = AppSettingsIntentFactory(context).createAppSettingsIntent(false) != null

    override fun requestPermissionsFlow(
        permissions: List<String>,
        persistent: Boolean,
        rationale: PermissionsRationale?,
        prompt: PermissionsDenialPrompts?,
        topBanner: TopBanner?
    ): Single<PermissionRequestResult> = rxSingle { requestPermissionsAwait(permissions, persistent, rationale, prompt, topBanner) }

    /** [persistent] is the screen's compat mode, as the snackbar's retry passes it. */
    override suspend fun requestPermissionsAwait(
        permissions: List<String>,
        persistent: Boolean,
        rationale: PermissionsRationale?,
        prompt: PermissionsDenialPrompts?,
        topBanner: TopBanner?
    ): PermissionRequestResult = PermissionsRequestCoroutine(
        scope, this, UUID.randomUUID().toString(), permissions, persistent, rationale, prompt, topBanner
    )()

    /** As its callers read it: true when every one of [permissions] is granted already. */
    override fun hasPermissionsDenied(permissions: List<String>, persistent: Boolean): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** The snackbar's settings action: opens the app's settings page in a task of its own. */
    override fun reset() {
        AppSettingsIntentFactory(context).createAppSettingsIntent(false)?.let { context.startActivity(it) }
    }
}
