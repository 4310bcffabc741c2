/*
 * Both request paths share one grant check: requestPermissionsAwait awaits the Single that
 * requestPermissionsFlow builds, and the check runs only when that Single is subscribed. The
 * persistent flag, rationale, denial prompts and top banner are accepted but have no effect.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

/**
 * A test [PermissionRequester] (the app's asks through PermissionsActivity): it asks no one and answers from the permissions the app holds. All held:
 * [PermissionRequestResult.PersistentRequest]; any missing: [PermissionRequestResult.SingleRequest], which
 * callers take as a denial.
 */
class HeldPermissionsRequester(private val context: Context) : PermissionRequester {

  override fun canRequest(): Boolean = false

  override fun requestPermissionsFlow(
      permissions: List<String>,
      persistent: Boolean,
      rationale: PermissionsRationale?,
      prompt: PermissionsDenialPrompts?,
      topBanner: TopBanner?
  ): Single<PermissionRequestResult> = Single.fromCallable {
    // With A granted and B not, the answer is SingleRequest([B]); an empty list counts as all held
    // and gives PersistentRequest(emptyList).
    val missing = permissions.filter {
      ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }
    // deniedForever is always false.
    if (missing.isEmpty()) PermissionRequestResult.PersistentRequest(permissions)
    else PermissionRequestResult.SingleRequest(missing, deniedForever = false)
  }

  override suspend fun requestPermissionsAwait(
      permissions: List<String>,
      persistent: Boolean,
      rationale: PermissionsRationale?,
      prompt: PermissionsDenialPrompts?,
      topBanner: TopBanner?
  ): PermissionRequestResult = requestPermissionsFlow(permissions, persistent, rationale, prompt, topBanner).await()

  /**
   * True as soon as one listed permission is not granted, and false for an empty list.
   */
  override fun hasPermissionsDenied(permissions: List<String>, persistent: Boolean): Boolean =
      permissions.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

  /**
   * Nothing is cached, so there is nothing to clear.
   */
  override fun reset() = Unit
}
