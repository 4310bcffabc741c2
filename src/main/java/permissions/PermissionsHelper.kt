package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.Single

/**
 * The host permissions service's view of runtime permissions: what is held, asking through the app's
 * [PermissionRequester] (its permissions screen), and the app's settings page. Written from its caller
 * (HostPermissionsPlugin).
 */
class PermissionsHelper(private val context: Context, private val requester: PermissionRequester) {

  fun hasPermissions(permissions: List<String>): Boolean =
      permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

  /** A persistent answer means granted; a single one carries whether it was denied for good. */
  fun requestPermissions(permissions: List<String>): Single<PermissionRequest2> =
      requester.requestPermissionsFlow(permissions, false)

  fun canOpenSettings(): Boolean = requester.canRequest()

  /** The app's settings page (the requester's reset opens it). */
  fun openSettings() = requester.reset()
}
