package app.core.editor.screen.deeplinking

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.braze.Constants
import com.lorretor.app.editor.splash.DataConsentSplashActivity

/**
 * Opens the app for a Braze push that the user tapped (Braze broadcasts it and opens nothing itself): the start, which
 * routes the push's deep link (Braze's `uri` extra) when it has one.
 */
class BrazePushViewModel(private val context: Context) {

  fun handler(intent: Intent) {
    if (intent.action != Constants.BRAZE_PUSH_INTENT_NOTIFICATION_OPENED) return
    val start = Intent(context, DataConsentSplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.getStringExtra(Constants.BRAZE_PUSH_DEEP_LINK_KEY)?.takeIf { it.isNotBlank() }?.let {
      start.putExtra("deepLinkIntentKey", Intent(Intent.ACTION_VIEW, Uri.parse(it)))
    }
    context.startActivity(start)
  }
}
