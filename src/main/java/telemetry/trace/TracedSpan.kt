/*
 * Wraps an OpenTelemetry span with a one-time end, a stored status and a timer that ends it
 * automatically. A span tied to a user operation adds itself to the operation's set of open
 * children when created and removes itself when ended, both under a lock on the operation object.
 * The operation span ends with ERROR as soon as any child ends with error status. Otherwise it
 * ends with OK at the latest child end time once no children remain. Its callbacks run in both
 * cases.
 */
package telemetry.trace

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.sdk.trace.ReadableSpan
import io.opentelemetry.sdk.trace.data.StatusData
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver

class TracedSpan(
  private val basicTracer: BasicTracer,
  val operationListener: SpanUserOperation?,
  delegate: Span,
  timeoutMs: Long,
  scheduler: Scheduler,
  val startEpochNanos: Long,
) : UserOperationSpan {
  private val span: Span = delegate
  override fun getSpan(): Span = span
  override fun isRecording(): Boolean = span.isRecording
  private val disposables = CompositeDisposable()
  private val userOperationSpan: SpanUserOperation? = operationListener
  override fun getUserOperationSpan(): SpanUserOperation? = userOperationSpan
  override fun getUserOperation(): SpanBuilder? = operationListener
  override fun getStartTimeNanos(): Long = startEpochNanos

  // Flag to check if this span has already been ended.
  private val ended = AtomicBoolean(false)

  // Status to be set to this span when the operation is ended.
  private val status = AtomicReference(SpanStatus.OK)

  init {
    // The timer runs on the given scheduler. If the span has already ended when it fires, end()
    // returns at once because of the ended flag.
    val timer = Completable.timer(timeoutMs, TimeUnit.MILLISECONDS, scheduler)
    // A span still open when its timeout passes is ended then, so its user operation can finish.
    val timeout = CallbackCompletableObserver { end() }
    timer.subscribe(timeout)
    // Kept in disposables so that dispose() or endAt cancels the pending timer.
    disposables.add(timeout)
    // Only ReadableSpan delegates join the user operation, which matches the ReadableSpan check in
    // endAt.
    if (userOperationSpan != null && span is ReadableSpan) {
      setAttribute("user_operation", userOperationSpan.startUserOperation.getOperationName())
      synchronized(userOperationSpan) {
        // The first child to register sets persisted from its own sampled flag. Later children
        // leave it unchanged.
        if (userOperationSpan.persisted == null) {
          val persisted = span.spanContext.isSampled
          if (persisted) {
            userOperationSpan.delegate.setAttribute("uop_persist", true)
          }
          userOperationSpan.persisted = persisted
        }
        // Add this span to the user operation's collection of children to account for it when it should be ended.
        userOperationSpan.uniqueValues += this
      }
    }
  }

  /**
   * Cancels the timer without ending the span.
   */
  fun dispose() {
    disposables.dispose()
  }

  /**
   * Records a zero-length event span parented to this span, and returns this span rather than a
   * new one.
   */
  override fun startChild(name: String, options: EventOpts, attrs: List<SpanAttribute<*>>?): TraceSpan {
    basicTracer.recordEvent(name, options, span, attrs)
    return this
  }

  override fun setAttribute(key: String, value: String): TraceSpan {
    span.setAttribute(key, value)
    return this
  }

  override fun setAttribute(key: String, value: Boolean): TraceSpan {
    span.setAttribute(key, value)
    return this
  }

  /**
   * The value comes before the key in this signature, and the Int is widened to Long.
   */
  override fun setIntAttribute(value: Int, key: String): TraceSpan {
    span.setAttribute(key, value.toLong())
    return this
  }

  override fun setAttribute(key: String, value: Double): TraceSpan {
    span.setAttribute(key, value)
    return this
  }

  override fun addAttributes(attrs: List<SpanAttribute<*>>): TraceSpan {
    span.setAllAttributes(attrs.toOtelAttributes())
    return this
  }

  /**
   * The status is only stored here and applied to the delegate at end. Setting it after end has no
   * effect.
   */
  override fun setStatus(status: SpanStatus): TraceSpan {
    this.status.set(status)
    return this
  }

  override fun end() = endAt(null)

  override fun endAt(timeNanos: Long?) {
    val endEpochNanos = timeNanos
    // compareAndSet lets only the first call through. Later calls, including the timer firing
    // after a manual end, return without doing anything.
    if (!ended.compareAndSet(false, true)) {
      return
    }
    when (status.get()) {
      SpanStatus.OK -> {
        span.setStatus(StatusCode.OK)
      }
      SpanStatus.ERROR -> {
        span.setStatus(StatusCode.ERROR)
      }
    }
    // With a null time, the delegate ends at its own current time.
    if (endEpochNanos != null) {
      span.end(endEpochNanos, TimeUnit.NANOSECONDS)
    } else {
      span.end()
    }

    // Spans without a user operation, or whose delegate is not a ReadableSpan, only cancel the
    // timer.
    if (userOperationSpan == null) {
      disposables.dispose()
      return
    }
    val predecessor = span as? ReadableSpan
    if (predecessor == null) {
      disposables.dispose()
      return
    }
    synchronized(userOperationSpan) {
      // Remove the span from the user operation
      userOperationSpan.uniqueValues -= this
      // If a user operation was already ended, ignore any child spans being ended
      if (userOperationSpan.ended) {
        // This leaves only the synchronized block, so the timer is still disposed below.
        return@synchronized
      }
      // The operation's startTimeNanos keeps the largest child end time seen so far. For example,
      // children ending at 100 and then at 90 leave it at 100.
      val spanEndTime = predecessor.toSpanData().endEpochNanos
      // End the user operation at the end time of the latest child span
      userOperationSpan.startTimeNanos =
        maxOf(spanEndTime, userOperationSpan.startTimeNanos ?: spanEndTime)
      val spanData = predecessor.toSpanData()
      // A child with error status ends the operation at the current time, even if other children
      // are still open. Those children later see ended and only remove themselves.
      if (spanData.status == StatusData.error()) {
        userOperationSpan.ended = true
        userOperationSpan.delegate.setAttribute("error_span", predecessor.name)
        userOperationSpan.delegate.setStatus(StatusCode.ERROR)
        userOperationSpan.delegate.end()
        // Callbacks run while the lock on the operation object is held.
        for (callback in userOperationSpan.callbacks) {
          callback.execute()
        }
      } else if (userOperationSpan.uniqueValues.isEmpty()) {
        userOperationSpan.ended = true
        userOperationSpan.delegate.setStatus(StatusCode.OK)
        val endTime = userOperationSpan.startTimeNanos
        if (endTime != null) {
          userOperationSpan.delegate.end(endTime, TimeUnit.NANOSECONDS)
        } else {
          userOperationSpan.delegate.end()
        }
        for (callback in userOperationSpan.callbacks) {
          callback.execute()
        }
      }
    }

    // Dispose the timeout
    disposables.dispose()
  }
}
