package app.video.export

import com.lorretor.crossplatform.video.nve.NveExportException
import io.sentry.b4_2
import io.sentry.p3_2
import io.sentry.s0_2

internal class NveExportErrorProcessor(
    private val failure: NveExportFailure?,
    private val exportError: NveExportException,
) : p3_2 {
    /**
     * Tags the scope as an NVE export and adds failure fields only when a failure is present.
     */
    override fun c(scope: s0_2) {
        scope.d("is_video_related", true.toString())
        scope.d("nve_export", true.toString())
        failure?.let {
            scope.v("nveFailureCode", it.code)
            it.mediaUri?.let { uri ->
                val strippedPath = uri.substringBefore('?')
                val shortenedUrl = strippedPath.split('/').filter(String::isNotEmpty)
                    .take(2).joinToString("/")
                scope.v("nveFailureMediaUri", shortenedUrl)
            }
            it.detail?.let { detail ->  scope.v("nveFailureDetail", detail) }
        }

        b4_2.a(exportError)
    }
}
