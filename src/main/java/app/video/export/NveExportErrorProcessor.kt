/*
 * When run against a scope, tags it as video-related and as an NVE export. It adds the failure
 * code, a shortened media URI and the detail when each is present, then captures the export
 * exception.
 */
package app.video.export

import com.lorretor.crossplatform.video.nve.NveExportException
import io.sentry.Sentry
import io.sentry.ScopeCallback
import io.sentry.IScope

internal class NveExportErrorProcessor(
    private val failure: NveExportFailure?,
    private val exportError: NveExportException,
) : ScopeCallback {
    override fun run(scope: IScope) {
        scope.setTag("is_video_related", true.toString())
        scope.setTag("nve_export", true.toString())
        failure?.let {
            scope.setExtra("nveFailureCode", it.code)
            it.mediaUri?.let { uri ->
                val strippedPath = uri.substringBefore('?')
                val shortenedUrl = strippedPath.split('/').filter(String::isNotEmpty)
                    .take(2).joinToString("/")
                scope.setExtra("nveFailureMediaUri", shortenedUrl)
            }
            it.detail?.let { detail ->  scope.setExtra("nveFailureDetail", detail) }
        }

        Sentry.captureException(exportError)
    }
}
