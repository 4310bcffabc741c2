/*
 * Wraps the document reference, export target, zoom, file type and page list in an Rx function, so
 * a lazily created LocalExporter can be flatMapped straight into an export.
 */
package com.lorretor.crossplatform.render

import app.common.media.FileType
import app.document.export.ExportTarget
import app.extensions.export
import app.localexport.exporter.LocalExporter
import app.localexport.model.ExportResult
import com.lorretor.document.android1.model.DocumentRef
import io.reactivex.Single
import io.reactivex.functions.Function

class LocalExporterCall(
        private val ref: DocumentRef, private val exportTarget: ExportTarget<*>,
        private val zoom: Double, private val fileType: FileType,
        private val pageIndexes: List<Int>) : Function<LocalExporter, Single<ExportResult>> {
    /**
     * Runs the export extension with the stored arguments; the boolean argument is passed as false
     * on every call made through this class.
     */
    override fun apply(value: LocalExporter): Single<ExportResult> =
            value.export(ref, exportTarget, zoom, fileType, false, pageIndexes)
}
