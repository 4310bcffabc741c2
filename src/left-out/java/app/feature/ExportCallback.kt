package app.feature

import app.export2.PersistedExport
import com.lorretor.export.persistance.PersistedMedia
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import gt.q_2

// === ExportCallback ===
class ExportCallback(val kind: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any = when (this.kind) {
        // Errors are only logged here and Unit returned, so the failure does not propagate.
        0 -> { val th = arg as Throwable; LocalVideoExporter.logger.logError(th); Unit }
        else -> { val export = arg as PersistedExport; val first = export.media.first() as PersistedMedia; val uri = first.contentUri.path
            // A content URI without a path becomes a failed q_2 instead of a result with no path.
            if (uri != null) q_2.e(LocalExportResponse.LocalExportResult(export.exportToken, uri))
            else q_2.d(IllegalStateException("Video export file path is null"))
        }
    }
}
