/*
 * When run against a scope, marks it as video-related and stuck. It records the progress and scene
 * info as extras, then captures the tracker's shared stuck-warning exception.
 */
package app.video.export

import io.sentry.Sentry
import io.sentry.ScopeCallback
import io.sentry.IScope

class StuckVideoProcessor(
    val progress: Float,
    val scenesInfo: String,
) : ScopeCallback {
    override fun run(scope: IScope) {
        scope.setTag("is_video_related", true.toString())
        scope.setTag("local_video_export_stuck", true.toString())
        scope.setExtra("progress", progress.toString())
        scope.setExtra("scenesInfo", scenesInfo)
        Sentry.captureException(LocalVideoExportTracker.stuckWarning)
    }
}
