/*
 * Converts by kind: kind 0 wraps a render-complete event in ExportResult.Success, and any other
 * kind returns a file's absolute path.
 */
package app.feature

import app.video.render.VideoRenderEvent
import java.io.File

class MapperFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return LocalVideoExporter.ExportResult.Success(value as VideoRenderEvent.VideoRenderComplete)
            else -> return (value as File).absolutePath
        }
    }
}
