package app.core

/**
 * The thread default handler: an exception of one of the filtered types is not reported to
 * Crashlytics; any other is first recorded by the application's [CrashReportingHandler] (once
 * init has built it). Either way the handler that was the default before is called next, so the
 * process still ends as it would. Written from EditorApplicationBase's call (not in the tree).
 */
class FilteringUncaughtExceptionHandler(
    private val blockedTypes: List<Class<out Throwable>>,
    private val application: EditorApplicationBase,
    private val next: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (!CrashReportingHandler.isBlocked(blockedTypes, throwable)) {
            runCatching { application.uncaughtExceptionHandler }.getOrNull()?.uncaughtException(thread, throwable)
        }
        next?.uncaughtException(thread, throwable)
    }
}
