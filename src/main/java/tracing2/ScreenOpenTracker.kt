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
import telemetry.trace.SpanStatus
import telemetry.trace.StartUserOperation
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer

/**
 * Tracer for the screen open span.
 */
class ScreenOpenTracker(
  val tracer: Tracer,
  private val schedulers: Schedulers
) {
  companion object {
    val logger = TagLogTree(ScreenOpenTracker::class.java.simpleName)

    const val SPAN_NAME = "app.screen.open"

    private val LAUNCH_TIMEOUT_MILLIS: Long = TimeUnit.MINUTES.toMillis(2)

    /** The launch steps reached (e.g. "deeplink resolution"), logged in the order they happen. */
    val milestones = Milestones()

    @JvmField
    val instance = AtomicReference<ScreenOpenTracker>()
    fun getInstance() = instance.get()!!

    /** Builds the tracker the screens share and makes it [instance]. */
    fun install(tracer: Tracer, schedulers: Schedulers): ScreenOpenTracker =
      ScreenOpenTracker(tracer, schedulers).also { instance.set(it) }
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
    startTimeNanos: Long? = null
  ): TraceSpan {
    // Resets the end guard and open state so a new span can be ended once more.
    started.set(false)
    screenOpened = null

    // With a user id the name becomes "<id>.screen.open", otherwise the default span name.
    val spanName = authUserId?.let { "$it.screen.open" } ?: SPAN_NAME
    val trace = tracer.startSpan(
        spanName,
        opts = SpanOpts(
            StartUserOperation(screenName),
            timeoutMs = LAUNCH_TIMEOUT_MILLIS,
            startTimeNanos = startTimeNanos
        )
    )

    return trace.also {
      // Once the user operation ends, the timeout below no longer ends the span.
      it.getUserOperation()?.addListener(Callback { started.set(true) })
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
  fun cancel() {
    logger.d("dispose launch span")
    // getAndSet(null) clears the field so a repeat dispose does not end the span twice.
    activeSpan.getAndSet(null)?.end()
    disposables.dispose()
  }

  fun currentSpan(): TraceSpan? = activeSpan.get()

  /** Marks on the screen span that resolving a deep link ([phase]) has started (the splash screen). */
  fun startDeepLinkResolution(phase: String) {
    activeSpan.get()?.setAttribute("deeplink_resolution_phase", phase)
  }

  /** Marks on the screen span that the launch opens a deep link, and whether it came from outside the app. */
  fun markDeepLink(isExternal: Boolean) {
    activeSpan.get()?.setAttribute("has_deeplink", true)?.setAttribute("is_external_deeplink", isExternal)
  }

  /** Ends the screen span when the timeout fires: OK when the screen opened, ERROR when not. */
  private class ScreenSpan(private val opened: Boolean) {
    fun endTrace(span: TraceSpan?) {
      span?.setStatus(if (opened) SpanStatus.OK else SpanStatus.ERROR)?.end()
    }
  }

}

/** Records named launch steps in the screen-open log. */
class Milestones {
  fun record(name: String) {
    ScreenOpenTracker.logger.info("milestone: $name")
  }
}
