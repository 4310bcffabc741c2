package app.export2

import android.net.Uri
import export.ExportType

/** A persisted media's row in shared storage and the collection it is in. */
data class ExternalUri(val uri: Uri, val type: ExportType)
