/*
 * Contract for asking the user for permissions, either as an RxJava Single or by suspending. Each
 * request can take an optional rationale, denial prompt and top banner. It also has checks for
 * whether a request can be made and whether permissions were denied, plus a reset.
 */
package permissions

import io.reactivex.Single as CallbackSource
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner

interface PermissionRequester {

  fun canRequest(): Boolean

  fun requestPermissionsFlow(
      permissions: List<String>,
      persistent: Boolean,
      rationale: PermissionsRationale? = null,
      prompt: PermissionsDenialPrompts? = null,
      topBanner: TopBanner? = null
  ): CallbackSource<PermissionRequestResult>

  suspend fun requestPermissionsAwait(
      permissions: List<String>,
      persistent: Boolean,
      rationale: PermissionsRationale? = null,
      prompt: PermissionsDenialPrompts? = null,
      topBanner: TopBanner? = null
  ): PermissionRequestResult

  fun hasPermissionsDenied(permissions: List<String>, persistent: Boolean): Boolean

  fun reset()
}
