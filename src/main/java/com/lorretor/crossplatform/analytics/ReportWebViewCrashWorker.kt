/*
 * Carries a WebView crash event through WorkManager: buildRequest flattens the crash properties
 * and an optional page stack into input data, and doWork reads the same keys back, rebuilds the
 * properties, attaches recent user operations and sends the event. The key strings must match on
 * both sides, since a renamed key silently reads as null.
 */
package com.lorretor.crossplatform.analytics

import android.content.Context
import analytics5.RecentUserOperations
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileWebviewCrashedEventProperties
import events.EventTracker
import app.logging.TagLogTree

/**
 * Rebuilds a WebView crash event from the work input data and sends it to analytics.
 */
class ReportWebViewCrashWorker(
  context: Context,
  workerParams: WorkerParameters,
  private val ixvifen: EventTracker,
  private val userOperationStore: RecentUserOperations,
) : CoroutineWorker(context, workerParams) {
  companion object {
    private val LOG = TagLogTree(ReportWebViewCrashWorker::class.java.simpleName)
  }

  object WorkRequestFactory {
    fun buildRequest(
      properties: MobileWebviewCrashedEventProperties,
      pageStack: String?,
    ): WorkRequest {
      return OneTimeWorkRequest
        .Builder(ReportWebViewCrashWorker::class.java)
        .setInputData(
          workDataOf(
            "location" to properties.location,
            "application_state" to properties.applicationState,
            "is_visible" to properties.isVisible,
            "navigation_correlation_id" to
                properties.navigationCorrelationId,
            "timestamp" to properties.timestamp,
            "process_crash" to properties.processCrash,
            "design_session_id" to properties.designSessionId,
            "design_id" to properties.designId,
            "instance_id" to properties.instanceId,
            "app_launch_id" to properties.appLaunchId,
            "page_stack" to pageStack,
          )
        )
        .build()
    }
  }

  override suspend fun doWork(): Result {
    val keyValueMap = inputData.keyValueMap
    // Read before the try so the same value feeds both the event's timestamp and the
    // user-operation lookup.
    val timestamp = keyValueMap["timestamp"] as Double?
    val pageStack = keyValueMap["page_stack"] as String?
    val properties = keyValueMap.run {
      try {
        // A missing or non-String location becomes "unknown", while the other fields are hard
        // casts that stay null when absent but throw on a type mismatch. Operations are loaded
        // from the timestamp truncated to Long, for example 1500.9 gives 1500, and the list is
        // empty when no timestamp was stored.
        MobileWebviewCrashedEventProperties(
          location = get("location") as? String ?: "unknown",
          applicationState = get("application_state") as String?,
          isVisible = get("is_visible") as Boolean?,
          navigationCorrelationId = get("navigation_correlation_id")
              as String?,
          timestamp = timestamp,
          processCrash = get("process_crash") as Boolean?,
          designSessionId = get("design_session_id") as String?,
          designId = get("design_id") as String?,
          instanceId = get("instance_id") as String?,
          appLaunchId = get("app_launch_id") as String?,
          userOperations = timestamp
              ?.let { time ->
                userOperationStore.loadRecentOperations(
                  time.toLong()
                )
              } ?: emptyList()
        )
      } catch (e: Throwable) {
        // Any exception here, whether from a cast or from loading operations, ends the work as
        // failed without sending anything, and WorkManager does not retry a failed result.
        return Result.failure()
      }
    }

    // Send the event.
    LOG.i("trackMobileWebviewCrashed($properties, pageStack=$pageStack)")
    // When a page stack is present it is nested as buildContext.stack in the extra map, and
    // otherwise null is passed.
    ixvifen.sendEvent(
      properties,
      true,
      false,
      pageStack?.let { mapOf("buildContext" to mapOf("stack" to it)) },
    )

    return Result.success()
  }
}
