package app.webx2

import app.export4.RenderedPage

/**
 * Persists the rendered pages through the view model's exporter, using the compress format
 * and file naming convention of the current render spec.
 */
internal class PersistExportCoroutine(
  private val viewModel: LocalExportViewModel,
  private val renderedPages: List<RenderedPage>?
) {
  /**
   * Throws if the pages are null, no options were emitted, or the render spec lacks a compress
   * format or a file naming convention.
   */
  suspend operator fun invoke(): Any {
    val renderDesignOptionsState = viewModel.renderDesignOptionsState
    val bitmaps = renderedPages!!.map { it.bitmap }
    val compressFormat = renderDesignOptionsState.value!!.renderSpec.imageFileType.compressFormat
      ?: throw IllegalArgumentException("Output image type has no compress format")
    val fileNamingConvention = renderDesignOptionsState.value?.renderSpec?.fileNamingConvention
      ?: throw IllegalArgumentException("Output image type has no file naming convention")
    return viewModel.exportPersister.persist(
      bitmaps,
      compressFormat,
      fileNamingConvention,
      viewModel.exportSettings
    )
  }
}
