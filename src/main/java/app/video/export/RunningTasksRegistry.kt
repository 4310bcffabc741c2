/*
 * Holds per-task running counts shared with the tracker, and publishes the sorted, comma-joined
 * task names as a Sentry tag and breadcrumb.
 */
package app.video.export

import io.sentry.Sentry

class RunningTasksRegistry {
    val runningTasks = mutableMapOf<VideoCrashLogger.VideoTask, Int>()

    fun reportRunningTasks() {
        val tasks = runningTasks.keys.map { it.name }.sorted().joinToString(",")
        Sentry.setTag("running_video_tasks", tasks)
        Sentry.addBreadcrumb(tasks)
    }
}
