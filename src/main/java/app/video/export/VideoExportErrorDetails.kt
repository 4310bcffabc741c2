/*
 * Holds the values attached to an export-failure report. ErrorCodeResolver turns an exception into
 * a pipeline-step string, using the step name for LocalVideoExportException, the analytics detail
 * for CanvaSocketTimeoutException, and null for any other type.
 */
package app.video.export

import com.lorretor.common.util.CanvaSocketTimeoutException
import com.lorretor.video.util.LocalVideoExportException
import io.reactivex.exceptions.CompositeException

data class VideoExportErrorDetails(
    val pipelineStep: String? = null,
    val codecCount: Int? = null,
    val videoCount: Int? = null,
    val audioCount: Int? = null,
    val error: Throwable,
) {
    object ErrorCodeResolver {
        fun resolveCode(e: Throwable?): String? = when (e) {
            is LocalVideoExportException -> {
                e.pipelineStep?.name
            }
            is CanvaSocketTimeoutException -> {
                e.analyticsDetail
            }

            is CompositeException -> {
                //if any of the causes have exception, then set log with specific code
                e.exceptions
                    .mapNotNull {
                        // Resolves each inner exception recursively, so nested composites work,
                        // and skips the nulls. Results "A" and "B" join to "A, B", and the whole
                        // result is null when no inner exception resolves.
                        resolveCode(it)
                    }
                    .takeIf { it.isNotEmpty() }
                    ?.joinToString()
            }

            else -> null
        }
    }
}
