package app.video.export

import io.sentry.b4_2

/**
 * Counts how many instances of each video task are running, keyed by task.
 */
class RunningTasksRegistry {
    val runningTasks = mutableMapOf<VideoCrashLogger.VideoTask, Int>()

    fun reportRunningTasks() {
        // Names are sorted so the reported value does not depend on map iteration order.
        val tasks = runningTasks.keys.map { it.name }.sorted().joinToString(",")
        b4_2.m("running_video_tasks", tasks)
        b4_2.l(tasks)
    }
}
