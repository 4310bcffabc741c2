package app.sync

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.lorretor.app.editor.R

/**
 * The notification channel that the app's own notifications post to (the offline-sync notification, id 718), made at
 * the start with the name and description of the app's strings. Written from its callers (OfflineSyncNotificationWorker
 * posts to the channel and reads whether it is blocked); no file of the tree makes the channel.
 */
object AlertsNotificationChannel {
  const val ID = "com_lorretor_editor_canva_alerts_channel"

  fun create(context: Context) {
    NotificationManagerCompat.from(context).createNotificationChannel(
        NotificationChannelCompat.Builder(ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.channel_canva_alerts_name))
            .setDescription(context.getString(R.string.channel_canva_alerts_description))
            .build())
  }
}
