/*
 * Maps a finished export to a response holding its export token and the path of the first media
 * item's content URI; empty media or a null path throws.
 */
package com.lorretor.crossplatform.render

import app.localexport.model.ExportResult
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import io.reactivex.functions.Function

object LocalExportResultMapper : Function<ExportResult, LocalExportResponse> {
    override fun apply(result: ExportResult): LocalExportResponse {
        val path = result.media.first().contentUri.path!!
        return LocalExportResponse.LocalExportResult(result.exportToken, path)
    }
}
