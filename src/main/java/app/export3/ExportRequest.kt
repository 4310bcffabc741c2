/*
 * Bundles the specs, document data, media and font lists and output options for one export into a
 * single value object whose construction fails without a document name.
 */
package app.export3

import com.lorretor.document.dto.DocumentBaseProto
import com.lorretor.document.dto.DocumentFontsProto
import com.lorretor.export.dto.ExportV2Proto

class ExportRequest(
    val name: String?,
    val renderSpec: ExportV2Proto.RenderSpec,
    val outputSpec: ExportV2Proto.OutputSpec,
    val documentSummary: DocumentBaseProto.DocumentContentSummaryProto?,
    val documentName: String?,
    val mediaMap: List<DocumentBaseProto.MediaFilesProto>,
    val videoFiles: List<DocumentBaseProto.VideoFilesProto>,
    val audioFiles: List<DocumentBaseProto.AudioFilesProto>,
    val fontFiles: List<DocumentFontsProto.FontFilesProto>,
    val embeds: List<Any?>,
    val backgroundColor: String?,
    val outputPath: String?,
    flag: Boolean,
    val includeWatermark: Boolean,
    val includeBleed: Boolean) {

    init {
        // require throws IllegalArgumentException when documentName is null, so every constructed
        // instance has a name even though the property type stays nullable.
        require(documentName != null)
    }

}
