/*
 * Builds the share intent for one chosen app, passing the package and class names from shareParams
 * with the export's MIME type, URIs and the share link subject.
 */
package publish

import android.app.Activity
import android.content.Intent
import com.lorretor.crossplatform.ui.R
import app.export2.PersistedExport
import app.media4.ShareIntentLauncher
import common.model.PackageTarget

/**
 * Launches a share intent for the persisted export with the share link message as subject
 */
class ShareLinkAction(
  val persistedExport: PersistedExport,
  val dependencies: PublishDependencies,
  val shareParams: PackageTarget,
) : (Activity) -> Intent {
  /**
   * Called with the activity that will start the intent; the subject string is formatted on every
   * call.
   */
  override fun invoke(activity: Activity): Intent {
    return ShareIntentLauncher.createShareIntent(
      activity,
      persistedExport.type.mimeType,
      persistedExport.uris,
      dependencies.strings.formatString(
        R.string.collaborate_share_link_message_subject
      ),
      shareParams.packageName,
      shareParams.className
    )
  }
}
