package tracing2

import app.logging.TagLogTree
import scheduling.Schedulers
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import telemetry.trace.SpanOpts
import telemetry.trace.StartUserOperation
import telemetry.trace.SynchronizedSpan
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer2

/**
 * Tracer for the screen open span.
 */
internal class ScreenOpenTracker(
  private val tracer: Tracer2,
  private val schedulers: Schedulers
) {
  companion object {
    private val logger = TagLogTree(ScreenOpenTracker::class.java.simpleName)

    const val SPAN_NAME = "app.screen.open"

    private val LAUNCH_TIMEOUT_MILLIS: Long = TimeUnit.MINUTES.toMillis(2)

    @JvmField
    val instance = AtomicReference<ScreenOpenTracker>()
    fun getInstance() = instance.get()!!
  }

  val activeSpan = AtomicReference<TraceSpan?>(null)
  val disposables = CompositeDisposable()
  val screenCounter = AtomicInteger(0)

  @Volatile var screenOpened: Boolean? = null
    private set

  val started = AtomicBoolean(false)

  fun startScreenSpan(
    authUserId: String? = null,
    screenName: String?,
    firstScreenOpenStartTimeMillis: Long? = null
  ): SynchronizedSpan {
    // Resets the end guard and open state so a new span can be ended once more.
    started.set(false)
    screenOpened = null

    // With a user id the name becomes "<id>.screen.open", otherwise the default span name.
    val spanName = authUserId?.let { "$it.screen.open" } ?: SPAN_NAME
    val trace = tracer.startSpan(
        spanName,
        spanOpts = SpanOpts(
            StartUserOperation(operationName = screenName),
            timeOutMillis = LAUNCH_TIMEOUT_MILLIS,
            startTimeMillis = firstScreenOpenStartTimeMillis
        )
    )

    return SynchronizedSpan(trace).also {
      it.spanBuilder?.addListener(Callback(this))
      activeSpan.set(it)

      val timeoutObserver = CallbackCompletableObserver {
        // compareAndSet lets only the first ender close the span, even if others race the timer.
        if (started.compareAndSet(false, true)) {
          // Ends the span held at fire time, which may differ from the one built here if another
          // span was started since.
          ScreenSpan(screenOpened != null).endTrace(activeSpan.get())
        }
      }
      // This 10 second timer fires well before the 2 minute span timeout.
      Completable.timer(10_000, TimeUnit.MILLISECONDS, schedulers.computation()).subscribe(timeoutObserver)
      disposables.add(timeoutObserver)
    }
  }

  /**
   * Clean up any resources.
   */
  fun dispose() {
    logger.logEvent("dispose launch span")
    // getAndSet(null) clears the field so a repeat dispose does not end the span twice.
    activeSpan.getAndSet(null)?.end()
    disposables.dispose()
  }

  fun currentSpan(): TraceSpan? = activeSpan.get()

}
