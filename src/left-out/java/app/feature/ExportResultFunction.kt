/*
 * Splits a mixed list of export results into successes and failures, and either returns every
 * success or undoes them and fails.
 */
package app.feature

import app.media4.FileType
import kotlin.collections.firstOrNull
import reactive.core.Singles

/**
 * If any export failed, the successful exports are deleted from the gallery
 * and the first error is returned.
 */
class ExportResultFunction(
    val exporter: LocalVideoExporter,
    val fileType: FileType
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val list = value as List<*>
        val successList = list.filterIsInstance<LocalVideoExporter.ExportResult.Success>()
            .map { success -> success.result }
        val errorList = list.filterIsInstance<LocalVideoExporter.ExportResult.Failure>()
            .map { failure -> failure.error }

        // Example: [Success A, Failure e1, Success B, Failure e2] deletes A and B and returns e1.
        // Entries that are neither Success nor Failure are dropped by both filters.
        val firstOrNull = errorList.firstOrNull()
        if (firstOrNull != null) {
            successList.forEach { layerResult ->
                val videoExportService = exporter.videoExporter
                videoExportService.galleryHelper.delete(
                    fileType,
                    layerResult.uri
                )
            }
            return Singles.error(firstOrNull)
        } else {
            // With no failures, every success result is returned, including an empty list when the
            // input is empty.
            return Singles.just(successList)
        }
    }
}
