/*
 * Starts exporting one production through LocalVideoExporter.exportVideo, passing along the files,
 * file type, persister, name and preview flag.
 */
package app.feature

import app.media4.FileType
import app.video.model.VideoFile
import layers.ProductionInfo
import com.lorretor.export.persistance.ExportPersister
import reactive.single.MappedSingle

class ProductionExportFunction(
    val service: LocalVideoExporter,
    val files: ArrayList<VideoFile>,
    val fileType: FileType,
    val persister: ExportPersister,
    val name: String,
    val preview: Boolean
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val production = value as ProductionInfo
        // The result is mapped through MapperFunction(0), so a VideoRenderComplete becomes an
        // ExportResult.Success.
        return MappedSingle(
            service.exportVideo(
                production,
                files,
                fileType,
                persister,
                name,
                preview
            ),
            ResultMapper(MapperFunction(0))
        )
    }
}
