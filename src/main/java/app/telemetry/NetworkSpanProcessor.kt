package app.telemetry

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.context.Context
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.ReadWriteSpan
import io.opentelemetry.sdk.trace.ReadableSpan
import io.opentelemetry.sdk.trace.SpanProcessor
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetworkSpanProcessor(
  private val onlineStateProvider: OnlineStateProvider,
  private val scope: CoroutineScope,
) : SpanProcessor {

  // Map to keep track of coroutines that are actively modifying active spans. When a span is
  // ending, the processor is able to remove the corresponding entry from the map, and thus cancel
  // the coroutine, which prevents further modifications to the span.
  private val activeJobs = ConcurrentHashMap<String, Job>()

  /**
   * Both hooks are required, because onStart attaches the network watcher and onEnd cancels it.
   */
  override fun isEndRequired(): Boolean = true

  override fun isStartRequired(): Boolean = true

  override fun onEnd(span: ReadableSpan) {
    val spanId = span.spanContext.spanId
    // Removing and cancelling in one step stops the collector, so nothing is written to the span
    // after it ends. Spans that were never tracked have no entry and are ignored.
    activeJobs.remove(spanId)?.cancel()
  }

  override fun onStart(parentContext: Context, span: ReadWriteSpan) {
    val shouldCheckNetwork = span.getAttribute(AttributeKey.booleanKey("check_network_status"))
    // Only spans that opted in with check_network_status set to true are tracked. A false or
    // absent attribute skips them.
    if (shouldCheckNetwork != true) return

    // Set initial state
    val initialNetworkState = onlineStateProvider.isOnline()
    span.setAttribute("is_online", initialNetworkState)

    val spanId = span.spanContext.spanId
    val flow = onlineStateProvider.getOnlineStateFlow()

    val job = scope.launch {
      // A StateFlow hands a new collector its current value first, so only a value that differs
      // from the last known state sets network_transition.
      var lastOnline = initialNetworkState
      flow.collect { isOnline ->
        val changed = isOnline != lastOnline
        lastOnline = isOnline
        if (changed && span.isRecording) {
          span.setAttribute("network_transition", true)
          span.setAttribute("is_online", isOnline)
        }
      }
    }
    activeJobs[spanId] = job
  }

  override fun shutdown(): CompletableResultCode {
    // Cancels every outstanding collector before delegating, so no coroutine keeps writing to
    // spans after shutdown.
    activeJobs.forEach { (_, job) -> job.cancel() }
    activeJobs.clear()
    return super.shutdown()
  }
}
