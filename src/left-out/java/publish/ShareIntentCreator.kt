/*
 * Turns an Activity into a SENDTO intent for one package and recipient list, with a localized
 * subject.
 */
package publish

import android.app.Activity
import android.content.Intent
import app.media4.ShareIntentLauncher
import com.lorretor.crossplatform.ui.R
import kotlin.jvm.functions.Function1

class ShareIntentCreator(
  val packageName: String,
  val recipients: ArrayList<String>,
  val helper: ShareContextHolder,
) : Function1<Activity, Intent> {
  override fun invoke(activity: Activity): Intent {
    val subject = helper.strings.formatString(R.string.collaborate_share_link_message_subject)
    // The body and the last argument are null, and the action and flags set afterwards replace
    // whatever createShareIntent put there.
    return ShareIntentLauncher.createShareIntent(
      activity,
      packageName,
      recipients,
      subject,
      null,
      null)
      .apply {
        action = Intent.ACTION_SENDTO
        // Assigning flags drops any flags createShareIntent added, so only read-URI permission is
        // left.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      }
  }
}
