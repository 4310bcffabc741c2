package app.video.export

import io.sentry.b4_2
import io.sentry.p3_2
import io.sentry.s0_2

class StuckVideoProcessor(
    val progress: Float,
    val scenesInfo: String,
) : p3_2 {
    /**
     * Tags the scope as a stuck local export and sends the single shared stuck warning with the
     * last progress seen.
     */
    override fun c(scope: s0_2) {
        scope.d("is_video_related", true.toString())
        scope.d("local_video_export_stuck", true.toString())
        scope.v("progress", progress.toString())
        scope.v("scenesInfo", scenesInfo)
        b4_2.a(LocalVideoExportTracker.stuckWarning)
    }
}
