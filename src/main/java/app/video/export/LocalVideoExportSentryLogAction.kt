package app.video.export

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.Sentry

/** Sends an error of the local video work, tagged as video related. */
class LocalVideoExportSentryLogAction(private val throwable: Throwable) : ScopeCallback {
    override fun run(scope: IScope) {
        scope.setTag("is_video_related", true.toString())
        Sentry.captureException(throwable)
    }
}
