package app.feature

import app.export2.PersistedExport
import com.lorretor.export.persistance.PersistedMedia
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import io.reactivex.Single

// === ExportCallback ===
class ExportCallback(val kind: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any = when (this.kind) {
        // Errors are only logged here and Unit returned, so the failure does not propagate.
        0 -> { val th = arg as Throwable; LocalVideoExporter.logger.logError(th); Unit }
        else -> { val export = arg as PersistedExport; val first = export.media.first() as PersistedMedia; val uri = first.contentUri.path
            // A content URI without a path becomes a failed Single instead of a result with no path.
            if (uri != null) Single.just(LocalExportResponse.LocalExportResult(export.exportToken, uri))
            else Single.error(IllegalStateException("Video export file path is null"))
        }
    }
}
