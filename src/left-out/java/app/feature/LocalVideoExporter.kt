/*
 * Builds the reactive pipeline for exporting a production to local video files. exportVideo feeds
 * all of its arguments into a VideoExportTask and logs errors through ExportCallback. The result
 * then passes through further mapping stages. ExportResult holds either the error of a failed
 * export or the completed render event.
 */
package app.feature

import localexport.ApplyTestAdapter
import localexport.ListFlattenFunction
import localexport.SwitchFunctionAdapter
import app.callbacks.AlipayResultMapper
import app.logging.TagLogTree
import app.media4.FileType
import app.video.data.AudioRepository
import app.video.render.VideoRenderEvent
import com.lorretor.export.persistance.ExportPersister
import com.lorretor.export.persistance.FileNamingConvention
import dispatchers.DispatchersProvider
import layers.ProductionInfo
import nt.a_2
import ut.f_2
import ut.j_2
import ut.n_2
import ut.p_2
import vt.s_2

class LocalVideoExporter(val videoExporter: VideoExportService, val audioRepository: AudioRepository, val exportPersister: ExportPersister, val exportPerSceneHelper: CipherIvGenerator, val dispatchersProvider: DispatchersProvider) {
    /**
     * The tag is the class's simple name, and ExportCallback kind 0 also logs errors through this
     * logger.
     */
    companion object { val logger = TagLogTree(LocalVideoExporter::class.java.simpleName) }

    /**
     * exportToken may be null, and it and flag are passed unchanged to VideoExportTask.
     */
    fun exportVideo(production: ProductionInfo, videoFiles: ArrayList<*>, fileType: FileType, fileNamingConvention: FileNamingConvention, exportToken: String?, flag: Boolean): s_2<*, *> {
        // ExportCallback(0) logs any Throwable it gets and returns Unit.
        val single = ConsumerAdapter(ExportCallback(0), 0).let { j_2(f_2(VideoExportTask(this.videoExporter, fileNamingConvention, fileType, production, videoFiles, exportToken, flag)), a_2.d, it) }
        return s_2(n_2(p_2(single, ApplyTestAdapter(AlipayResultMapper(1), 1))), SwitchFunctionAdapter(ListFlattenFunction(1), 2))
    }

    /**
     * Each subclass compares and hashes by its single field only, so two Failures with equal
     * throwables are equal; Failure prints itself as FailedExport.
     */
    sealed class ExportResult {
        class Failure(val error: Throwable) : ExportResult() {
            override fun equals(other: Any?): Boolean { if (this === other) return true; return other is Failure && this.error == other.error }
            override fun hashCode(): Int = this.error.hashCode()
            override fun toString(): String = "FailedExport(throwable=${this.error})"
        }
        class Success(val result: VideoRenderEvent.VideoRenderComplete) : ExportResult() {
            override fun equals(other: Any?): Boolean { if (this === other) return true; return other is Success && this.result == other.result }
            override fun hashCode(): Int = this.result.hashCode()
            override fun toString(): String = "Success(result=${this.result})"
        }
    }
}
