package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lorretor.permissions.PermissionsDenialPrompts
import io.reactivex.Maybe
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
  fun requestPermissions(permissions: List<String>): Single<PermissionRequestResult> =
      requester.requestPermissionsFlow(permissions, false)

  /**
   * Asks for [permissions] with the prompts for a denial, and answers only once they are granted (a WebView's media
   * request is then granted; a denied one never is). The permissions screen shows the denial's snackbar itself.
   * Written from its caller (WebViewChromeClient).
   */
  @Suppress("UNUSED_PARAMETER")
  fun requestPermissionsFlow(
      permissions: List<String>,
      showDeniedSnackbar: Boolean,
      denialPrompts: PermissionsDenialPrompts?,
  ): Maybe<PermissionRequestResult> =
      requester.requestPermissionsFlow(permissions, false, prompt = denialPrompts)
          .filter { it is PermissionRequestResult.PersistentRequest }

  fun canOpenSettings(): Boolean = requester.canRequest()

  /** The app's settings page (the requester's reset opens it). */
  fun openSettings() = requester.reset()
}
