package app.video.export

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryLevel

/** Sends a handled exception of the local video work at warning level, tagged as video related. */
class LocalVideoExportWarningSentryLogAction(private val throwable: Throwable) : ScopeCallback {
    override fun run(scope: IScope) {
        scope.setTag("is_video_related", true.toString())
        scope.level = SentryLevel.WARNING
        Sentry.captureException(throwable)
    }
}
