/*
 * Records coarse size ranges and the container type of a video's input and output files as trace
 * span attributes, rather than exact byte counts. Input and output use separate bucket scales, and
 * the output scale is finer at the small end.
 */
package app.telemetry2

import android.net.Uri
import java.io.File
import java.util.Locale
import telemetry.trace.TraceSpan

object SpanAttributes {
    /**
     * Sets span attributes about the input file: size bucket and container format.
     */
    fun setInputAttributes(span: TraceSpan, localInputUri: Uri) {
        val localInputFile = File(localInputUri.path ?: "")
        // A missing input file gives -1, which lands in the "< 1MB" bucket.
        val inputBytes = if (localInputFile.exists()) localInputFile.length() else -1L
        // The buckets are checked in ascending order and the first match wins; for example,
        // 12_500_000 bytes fails "< 10_000_000" and matches "10-50MB".
        val inputBytesBucket = when {
            inputBytes < 1_000_000 -> "< 1MB"
            inputBytes < 10_000_000 -> "1-10MB"
            inputBytes < 50_000_000 -> "10-50MB"
            inputBytes < 100_000_000 -> "50-100MB"
            inputBytes < 500_000_000 -> "100-500MB"
            inputBytes < 1_000_000_000 -> "500MB-1GB"
            else -> ">= 1GB"
        }
        span.setAttribute("video.input_bytes_bucket", inputBytesBucket)

        // The extension is the text after the last dot, lowercased; a name without one gives an
        // empty string, and then the container attribute is not set.
        val ext = localInputFile.extension.lowercase(Locale.ROOT)
        if (ext.isNotEmpty()) {
            span.setAttribute("video.input_container", ext)
        }
    }

    /**
     * Sets span attributes about the output file.
     */
    fun setOutputAttributes(span: TraceSpan, outputFile: File) {
        // File.length returns 0 for a missing file, which falls into "< 100KB".
        val outputBytes = outputFile.length()
        val outputBytesBucket = when {
            outputBytes < 100_000L -> "< 100KB"
            outputBytes < 500_000L -> "100KB - 500KB"
            outputBytes < 1_000_000L -> "500KB-1MB"
            outputBytes < 2_000_000L -> "1MB-2MB"
            outputBytes < 5_000_000L -> "2MB-5MB"
            outputBytes < 10_000_000L -> "5-10MB"
            outputBytes < 50_000_000L -> "10-50MB"
            else -> ">= 50MB"
        }
        span.setAttribute("video.output_bytes_bucket", outputBytesBucket)
    }
}
