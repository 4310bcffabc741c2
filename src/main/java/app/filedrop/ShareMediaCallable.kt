/*
 * Starts a share for an import action. Multiple URIs first go through a media-permission request
 * whose result is passed to ShareFileResultHandler to import or fail. A single URI is uploaded
 * directly. As a Callable<Completable>, it is wrapped in Completable.defer by its caller, so
 * nothing runs until subscription.
 */
package app.filedrop

import android.widget.Toast
import com.lorretor.common.ui.R
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import io.reactivex.Completable
import java.util.concurrent.Callable

class ShareMediaCallable(
  private val startTime: Long,
  private val correlationId: String,
  private val mediaSource: ImportAction,
  private val launcher: MediaShareHandler,
) : Callable<Completable> {
  override fun call(): Completable {
    return when (mediaSource) {
      is ImportAction.MultipleUris -> {
        // Read and fallback permissions are merged into one list, and the single permission result
        // is flat-mapped into the handler's Completable.
        launcher.permissionsHelper.requestPermissionsFlow(
            launcher.storagePermissions.PermissionSets().apply {
              addReadPermissions()
              addFallbackPermissions()
            }.toPermissionList(),
            true,
            PermissionsRationale(
                R.string.share_to_canva_permission_rationale,
                PermissionsRationale.Banner.MEDIA_ACCESS),
            PermissionsDenialPrompts(
                PermissionsRationale(
                    R.string.share_to_canva_permission_denied_forever,
                    PermissionsRationale.Banner.MEDIA_ACCESS),
                R.string.share_to_canva_permission_snackbar
            ),
            launcher.topBanner.get()
        ).flatMapCompletable(
            ShareFileResultHandler(
                launcher,
                mediaSource,
                correlationId,
                startTime,
            )::invoke)
      }
      is ImportAction.SingleUri -> Completable.defer {
        // Deferred so launchFileUpload is called only on subscription; an exception thrown while
        // building the Completable becomes an error handled below.
        launcher.launchFileUpload(
            mediaSource.context,
            mediaSource.typedUri,
            startTime,
            correlationId
        )
      }
            .onErrorComplete {
              // Any upload error shows a short toast instead of propagating.
              Toast.makeText(
                  mediaSource.context,
                  mediaSource.context.getString(R.string.share_to_canva_import_unexpected_error),
                  Toast.LENGTH_SHORT).show()
              // Returning true marks every error as handled, so the Completable completes
              // normally.
              true
            }
    }
  }
}
