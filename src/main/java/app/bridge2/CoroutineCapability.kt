/*
 * Runs a suspend handler as a Processor: each process call launches a coroutine in the given
 * service scope and reports the handler's result or exception to the callback.
 */
package app.bridge2

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class CoroutineCapability<In : Any, Out : Any>(
  private val serviceScope: CoroutineScope,
  private val handler: suspend (In, CallContext?) -> Out,
) : Processor<In, Out> {

  override fun process(
    input: In,
    output: ResultCallback<Out>,
    options: CallContext?,
  ) {
    // launch a coroutine to execute the capability and call the output callback with the result
    serviceScope.launch {
      val result = runCatching { handler(input, options) }
      // Skips both callbacks if the scope was cancelled while the handler ran.
      ensureActive()
      result
        .onSuccess { output.onResult(it, null) }
        .onFailure { output.onError(it) }
    }
  }
}
