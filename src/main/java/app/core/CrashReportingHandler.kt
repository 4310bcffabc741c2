package app.core

import app.logging.TagLogTree
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer

/**
 * The application's crash handler: records an uncaught exception with Crashlytics before the
 * process goes down. [FilteringUncaughtExceptionHandler] hands it only the exceptions that are not
 * filtered out. Written from EditorApplicationBase's calls (not in the tree).
 */
class CrashReportingHandler(val crashlytics: FirebaseCrashlytics) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    /** Built after injection, with the Crashlytics instance the application passes. */
    class Factory {
        fun create(crashlytics: FirebaseCrashlytics): CrashReportingHandler = CrashReportingHandler(crashlytics)
    }

    /**
     * RxJava's global error handler. An error that no subscriber could take (RxJava wraps it in
     * [UndeliverableException]) of one of the filtered types is only logged; any other goes to the
     * thread's uncaught exception handler, as RxJava does without a handler.
     */
    class ConsumerAdapter(private val blockedTypes: List<Class<out Throwable>>) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            val cause = if (error is UndeliverableException && error.cause != null) error.cause!! else error
            if (isBlocked(blockedTypes, cause)) {
                LOG.w(cause, "undeliverable rx error")
                return
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
        }
    }

    companion object {
        private val LOG = TagLogTree(CrashReportingHandler::class.java.simpleName)

        /** True when [throwable] is one of [blockedTypes] (or a subclass). */
        fun isBlocked(blockedTypes: List<Class<out Throwable>>, throwable: Throwable): Boolean =
            blockedTypes.any { it.isInstance(throwable) }
    }
}
