/*
 * Wraps an OpenTelemetry span exporter with a bounded queue: export appends the incoming spans,
 * then drains the whole queue and sends it to the delegate in one batch. All buffer access is
 * locked on the queue itself.
 */
package app.tracing2

import app.logging.TagLogTree
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SpanExporter

class BufferingSpanExporter(private val delegate: SpanExporter) : SpanExporter {

    private val buffer: ArrayDeque<SpanData> = ArrayDeque()

    /**
     * Does not delegate to backend delegate unlike export()
     */
    fun drainBuffer(): ArrayList<SpanData> {
        synchronized(buffer) {
            val spans = ArrayList(buffer)
            buffer.clear()
            return spans
        }
    }

    override fun export(spans: Collection<SpanData>): CompletableResultCode {
        addToBuffer(spans)

        // Drains everything buffered, not just the incoming spans; the result and the sent batch
        // go to ExportCompletion once the delegate finishes.
        val collection = drainBuffer()

        LOG.d("export() called: exporting ${collection.size} spans")
        val delegateResult = delegate.export(collection)

        delegateResult.whenComplete(
            ExportCompletion(
                this,
                delegateResult,
                collection
            )
        )
        return delegateResult
    }

    internal fun addToBuffer(spanDatas: Collection<SpanData>) {
        synchronized(buffer) {
            for (span in spanDatas) {
                // When full, each new span evicts the oldest; exporting 2000 spans into an empty
                // buffer keeps only the last 1024.
                if (buffer.isNotEmpty() && buffer.size >= BUFFER_LIMIT) {
                    buffer.removeFirst()
                }
                buffer.addLast(span)
            }
        }
    }

    override fun flush(): CompletableResultCode = delegate.flush()

    override fun shutdown(): CompletableResultCode {
        // Buffered spans are discarded, not exported, before shutdown.
        drainBuffer()
        return delegate.shutdown()
    }

    companion object {
        private const val BUFFER_LIMIT = 1024
        private val LOG = TagLogTree(BufferingSpanExporter::class.java.simpleName)
    }
}
