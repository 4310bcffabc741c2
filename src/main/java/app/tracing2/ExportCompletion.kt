package app.tracing2

import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.data.SpanData

/**
 * Runs when the delegate has finished exporting one batch: a failed batch goes back into the
 * exporter's buffer, so the next export carries it again. Written from BufferingSpanExporter, its
 * caller (not in the tree).
 */
internal class ExportCompletion(
  private val exporter: BufferingSpanExporter,
  private val result: CompletableResultCode,
  private val batch: Collection<SpanData>,
) : Runnable {
  override fun run() {
    if (!result.isSuccess) exporter.addToBuffer(batch)
  }
}
