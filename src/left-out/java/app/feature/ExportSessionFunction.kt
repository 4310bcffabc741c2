/*
 * Handles a completed render event by passing the renderer's IO dispatcher and an
 * ExportVideoContinuation to kv.n_2.a, and returns that call's result. The continuation carries
 * the event, the file type and the naming convention.
 */
package app.feature

import com.lorretor.export.persistance.FileNamingConvention
import app.media4.FileType
import app.video.render.VideoRenderEvent

class ExportSessionFunction(
    val renderer: LocalVideoExporter,
    val fileType: FileType,
    val fileNamingConvention: FileNamingConvention,
) : Function1<VideoRenderEvent.VideoRenderComplete, Any> {
    override fun invoke(event: VideoRenderEvent.VideoRenderComplete): Any {
        val dispatcher = renderer.dispatchersProvider.io()
        return kv.n_2.a(dispatcher, ExportVideoContinuation(renderer, event, fileType, fileNamingConvention))
    }
}
