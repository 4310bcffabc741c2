package localexport

import android.content.Context
import android.graphics.Bitmap
import app.export2.PersistedExport
import app.media4.BinaryFileType
import app.media4.FileType2
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.export.persistance.EmailPublishHandler
import com.lorretor.export.persistance.ExportPersister
import exportformat.ExportFormat
import exportformat.ImageExportFormat
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import render.HeadlessRenderer
import render.LocalRenderRequest
import kotlin.math.roundToInt

/**
 * Renders a local image export: each page of the output spec (the first when it names none) through the headless
 * renderer at the output size times [render]'s export scale, then persists the pages as one export (MediaStore), whose
 * token the web app is handed.
 */
class LocalExportRenderer(
    private val headlessRenderer: HeadlessRenderer,
    private val exportPersister: ExportPersister,
) {
  /** quicklyPrepareEps and needsOverlay are options of the renderer's other exports; a PNG or JPG export uses neither. */
  fun render(
      context: Context,
      request: LocalRenderRequest,
      format: ImageExportFormat,
      quicklyPrepareEps: Boolean?,
      exportScale: Double?,
      needsOverlay: Boolean?,
      onProgress: (Float) -> Unit,
  ): Single<PersistedExport> = rxSingle {
    val type = FileType2.FileTypes.findByExtension((format as ExportFormat).formatName()) as BinaryFileType
    val scale = exportScale ?: 1.0
    val (width, height) = request.outputSize()
    val pages = request.outputSpec.pages.ifEmpty { listOf(1) }
    val bitmaps = ArrayList<Bitmap>(pages.size)
    pages.forEachIndexed { index, page ->
      bitmaps += headlessRenderer.renderPage(context, request, page, (width * scale).roundToInt(), (height * scale).roundToInt())
      onProgress((index + 1f) / pages.size)
    }
    exportPersister.encodeBitmaps(bitmaps, type.compressFormat!!, EmailPublishHandler.ExportConfig, null)
  }
}

/** The output size in pixels: the output spec's, else the render spec's, else a 1080 px square. */
internal fun LocalRenderRequest.outputSize(): Pair<Int, Int> =
    (outputSpec.width ?: renderSpec.renderWidth ?: 1080) to (outputSpec.height ?: renderSpec.renderHeight ?: 1080)

/** The web app gets the export's token and its first file as the thumbnail. */
fun PersistedExport.toLocalExportResponse(): LocalExportResponse =
    LocalExportResponse.LocalExportResult(exportToken, media.first().contentUri.toString())
