/*
 * Reports a native app crash as a background WorkManager job. createRequest flattens the crash
 * properties into work input data under fixed string keys. doWork later reads those same keys
 * back, reloads recent user operations from the store by timestamp, rebuilds the event properties
 * and tracks them. The keys in both methods must stay identical, or doWork reads nulls.
 */
package com.lorretor.crossplatform.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import analytics5.RecentUserOperations
import app.logging.TagLogTree
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.NativeAppCrashedEventProperties
import events.EventTracker

class ReportAppCrashWorker(
  context: Context,
  workerParams: WorkerParameters,
  private val ixvifen: EventTracker,
  private val userOperationStore: RecentUserOperations
) : CoroutineWorker(context, workerParams) {

  override suspend fun doWork(): Result {

    val inputData = inputData.keyValueMap
    // Read before the try, since it is also put into the rebuilt properties.
    val timestamp = inputData["timestamp"] as Double?
    val eventProperties = try {
      val foreground = inputData["in_foreground"] as Boolean?
      val crashDetails = inputData["crash_details"] as String?
      val userOps = timestamp?.let { operationTimestamp ->
        userOperationStore.loadRecentOperations(operationTimestamp.toLong())
      } ?: emptyList()
      val location = inputData["location"] as String?
      val navigationCorrelationId = inputData["navigation_correlation_id"] as String?
      val designSessionId = inputData["design_session_id"] as String?
      val appLaunchId = inputData["app_launch_id"] as String?

      NativeAppCrashedEventProperties(
        inForeground = foreground,
        crashDetails = crashDetails,
        timestamp = timestamp,
        userOperations = userOps,
        location = location,
        navigationCorrelationId = navigationCorrelationId,
        designSessionId = designSessionId,
        appLaunchId = appLaunchId
      )
    } catch (error: Throwable) {
      return Result.failure()
    }
    LOG.d("trackLastCrash($eventProperties)")
    ixvifen.trackEvent(eventProperties, true, false)
    return Result.success()
  }

  companion object {
    private val LOG = TagLogTree("ReportAppCrashWorker")

    /**
     * userOperations is not put in the input data; the worker reloads it from the store using the
     * timestamp. Null fields are stored as null values. workDataOf throws if the serialized data
     * exceeds WorkManager's Data size limit.
     */
    fun createRequest(eventProperties: NativeAppCrashedEventProperties): WorkRequest {
      val pairs = with(eventProperties) {
        arrayOf(
          "in_foreground" to inForeground,
          "crash_details" to crashDetails,
          "timestamp" to timestamp,
          "location" to location,
          "navigation_correlation_id" to navigationCorrelationId,
          "design_session_id" to designSessionId,
          "app_launch_id" to appLaunchId
        )
      }

      val inputData = workDataOf(*pairs)

      return OneTimeWorkRequest.Builder(ReportAppCrashWorker::class.java)
        .setInputData(inputData)
        .build()
    }
  }
}
