/*
 * Runs as a WorkManager job that posts one offline-sync notification. Tapping it opens the launch
 * activity of the package named by appId, with a flag extra added. doWork first checks three gates
 * in order: notifications are enabled, the app is not in the foreground, and the alerts channel is
 * not blocked. When a gate fails, it sends that gate's telemetry event and returns failure without
 * posting anything. Only when all three gates pass does it build and post the notification, record
 * the display and return success.
 */
package com.lorretor.crossplatform.design

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.tracing.Tracing

class OfflineSyncNotificationWorker(
  private val context: Context,
  workerParams: WorkerParameters,
  private val appId: String,
  private val telemetry: Tracing,
) : Worker(context, workerParams) {

  override fun doWork(): Result {
    // Check whether the user has disabled notifications for the app.
    if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
      telemetry.attemptedDisplayNoPermission()
      return Result.failure()
    }

    // Check whether the app is currently in the foreground, suppressing the notification
    //   in that case.
    if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      // A process state of STARTED or RESUMED counts as foreground. CREATED or any lower state
      // lets the notification through.
      telemetry.attemptedDisplayAlreadyInForeground()
      return Result.failure()
    }

    // Check whether the app's notification channel has been blocked
    val channel = NotificationManagerCompat.from(context).notificationChannels
      .firstOrNull { it.id == "com_lorretor_editor_canva_alerts_channel" }
    // A channel missing from the list does not stop the job. Only an existing channel whose
    // importance is IMPORTANCE_NONE does.
    if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) {
      telemetry.attemptedDisplayChannelBlocked()
      return Result.failure()
    }

    // The notification permission was checked above through areNotificationsEnabled()
    @SuppressLint("MissingPermission")
    fun displayNotification() {
      val notificationManager = NotificationManagerCompat.from(context)
      val notificationLargeIcon =
        BitmapFactory.decodeResource(context.resources, com.lorretor.common.ui.R.drawable.ic_notification_large)
      val notificationSmallIcon = com.lorretor.common.ui.R.drawable.ic_notification

      // The extra lets the launched activity tell that it was opened from this notification. apply
      // adds it only when a launch intent was found.
      val intent = context.packageManager.getLaunchIntentForPackage(appId)?.apply {
        putExtra("from_offline_notification", true)
      }

      // FLAG_IMMUTABLE stops whoever receives the PendingIntent from filling in or changing the
      // wrapped intent.
      val pendingIntent = PendingIntent.getActivity(
        context,
        1,
        intent,
        PendingIntent.FLAG_IMMUTABLE
      )

      // This channel id must match the one checked above, so the blocked-channel gate judges the
      // same channel the notification is posted to.
      val notification = NotificationCompat.Builder(
        context,
        "com_lorretor_editor_canva_alerts_channel"
      )
        .setLargeIcon(notificationLargeIcon)
        .setSmallIcon(notificationSmallIcon)
        .setContentTitle(context.getString(com.lorretor.common.ui.R.string.offline_sync_notification_title))
        .setContentText(context.getString(com.lorretor.common.ui.R.string.offline_sync_notification_message))
        .setContentIntent(pendingIntent)
        .build()

      // Because the id is fixed, each later run replaces any notification this worker already
      // posted instead of adding a second one.
      notificationManager.notify(718, notification)
    }

    displayNotification()
    // This runs only after notify returns, so an exception while decoding, building or posting
    // skips the displayed event.
    telemetry.displayedNotification()
    return Result.success()
  }
}
