/*
 * A suspend function object that, when invoked, persists each scene segment's file through the
 * exporter's persister with the given file type and storage options; the coroutine scope argument
 * is not used.
 */
package app.feature

import app.media4.FileType
import app.video.render.SceneExport
import com.lorretor.export.persistance.ExportPersistOptions
import kotlinx.coroutines.CoroutineScope

class ExportScenesContinuation(
  private val exporter: LocalVideoExporter,
  private val scenes: List<SceneExport.Segment>?,
  private val fileType: FileType,
  private val storage: ExportPersistOptions
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? {
    // scenes must be non-null by the time this is invoked, or !! throws NullPointerException.
    return exporter.persister
      .persistLocalVideoFiles(scenes!!.map { it.file }, fileType, storage)
  }
}
