package app.core.team.feature.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import io.reactivex.Observable

/** The apps that a team's join link is shared with, as the share sheet reports them. */
object BrandShareUtil {
  const val ACTION_BRAND_URL_SHARED = "com.lorretor.editor.BRAND_URL_SHARED"

  /** The chosen app's component, flattened (null: the sheet named none). */
  data class ShareResult(val componentSharedWith: String?)

  /** Each share of the join link, while subscribed (the receiver is registered for as long). */
  fun createReceiver(context: Context): Observable<ShareResult> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        val component = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        emitter.onNext(ShareResult(component?.flattenToString()))
      }
    }
    ContextCompat.registerReceiver(context, receiver, IntentFilter(ACTION_BRAND_URL_SHARED), ContextCompat.RECEIVER_NOT_EXPORTED)
    emitter.setCancellable { context.unregisterReceiver(receiver) }
  }
}
