package localexport

import android.content.Context
import android.graphics.Bitmap
import app.export3.ExportRequest
import app.export4.LayerBoxCalculator
import app.export4.Snapshot
import app.export4.VideoRendererLimits
import app.export4.toSceneOffset
import app.export2.PersistedExport
import app.media4.BinaryFileType
import app.media4.BaseFileType
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.export.persistance.EmailPublishHandler
import com.lorretor.export.persistance.ExportPersister
import exportformat.ExportFormat
import exportformat.ImageExportFormat
import io.reactivex.rxjava3.core.Single
import app.video.render.GlTextureSizeProbe
import kotlinx.coroutines.rx3.rxSingle
import layers.SceneWithSprites
import layers.SpriteMap
import render.HeadlessRenderer
import render.LocalRenderRequest
import kotlin.math.ceil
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
    val type = BaseFileType.FileTypes.findByExtension((format as ExportFormat).formatName()) as BinaryFileType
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

  /** Limits each sprite's box to the renderer's maximum size. */
  private val layerBoxCalculator by lazy { LayerBoxCalculator(VideoRendererLimits(GlTextureSizeProbe())) }

  /**
   * Renders a spritesheet request: each page of the output spec (the first when it names none) is laid out by the
   * headless renderer as a scene at the output size, and each snapshot box of its layers ([LayerBoxCalculator]; a box over
   * the renderer's limit fails the request) is drawn as a sprite, keyed by the box's offset.
   */
  internal fun renderSpritesheet(context: Context, request: ExportRequest): List<SceneWithSprites> {
    val width = request.outputSpec.width ?: request.renderSpec.renderWidth ?: 1080
    val height = request.outputSpec.height ?: request.renderSpec.renderHeight ?: 1080
    return request.outputSpec.pages.ifEmpty { listOf(1) }.map { page ->
      val scene = headlessRenderer.renderScene(page, width, height)
      val snapshots = layerBoxCalculator.layersToBoxes(scene.layers).map { box ->
        Snapshot(box, headlessRenderer.renderSprite(context, page, ceil(box.width).toInt(), ceil(box.height).toInt()))
      }
      SceneWithSprites(scene, SpriteMap(snapshots.associateTo(LinkedHashMap()) { it.snapshotBox.offset.toSceneOffset() to it.bitmap }))
    }
  }
}

/** The output size in pixels: the output spec's, else the render spec's, else a 1080 px square. */
internal fun LocalRenderRequest.outputSize(): Pair<Int, Int> =
    (outputSpec.width ?: renderSpec.renderWidth ?: 1080) to (outputSpec.height ?: renderSpec.renderHeight ?: 1080)

/** The web app gets the export's token and its first file as the thumbnail. */
fun PersistedExport.toLocalExportResponse(): LocalExportResponse =
    LocalExportResponse.LocalExportResult(exportToken, media.first().contentUri.toString())
