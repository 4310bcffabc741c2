package app.core.common.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent

/** Shares text through the system's share sheet. */
object ShareUtil {
  /**
   * Opens the share sheet for [text] with [subject]; the app the user picks is reported by broadcasting
   * [resultIntent] (sent to this app, request code [requestCode]) with the chosen component.
   */
  fun share(activity: Activity, subject: String, text: String, requestCode: Int, resultIntent: Intent) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
      .putExtra(Intent.EXTRA_SUBJECT, subject)
      .putExtra(Intent.EXTRA_TEXT, text)
    val result = PendingIntent.getBroadcast(activity, requestCode, resultIntent.setPackage(activity.packageName),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    activity.startActivity(Intent.createChooser(send, subject, result.intentSender))
  }
}
