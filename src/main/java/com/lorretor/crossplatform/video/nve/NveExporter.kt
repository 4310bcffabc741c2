package com.lorretor.crossplatform.video.nve

import app.logging.TagLogTree
import app.video.export.NveExportFailure
import com.lorretor.nve.android.NveNativeBridge
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.concurrent.thread
import kotlin.coroutines.resume

/**
 * Exports a document through the native video engine: [doExport] prepares its bundle (the document and the assets it
 * names) with [preparer], checks the document, creates a native exporter over the bundle with [wrapper] and runs it.
 */
class NveExporter(
    val preparer: NveAssetDownloader,
    val wrapper: NveNativeBridge,
    private val documentSupportChecker: NveDocumentSupportChecker,
) {
    data class ExportOptions(
        val fps: Int,
        val videoBitrate: Int,
        val audioBitrate: Int,
        val width: Int,
        val height: Int,
    )

    fun interface ExportProgressListener {
        fun onProgress(progress: Float, message: String)
    }

    sealed class ExportResult {
        data class Success(val outputPath: String) : ExportResult()

        data class Error(
            val message: String,
            val cause: Throwable? = null,
            val failure: NveExportFailure? = null,
            val statusCode: Int? = null,
        ) : ExportResult()
    }

    /** Throws when the engine's strict check refuses the document. */
    internal fun validateDocument(documentContentBlob: String, bundlePath: String) {
        val support = documentSupportChecker.checkSupport(documentContentBlob, NveDocumentSupportChecker.CheckMode.STRICT)
        if (!support.supported) {
            throw NveExportException(support.errorMessage?.takeIf { it.isNotEmpty() } ?: "Document not supported by NVE", null, null)
        }
    }

    /**
     * Runs the created exporter on a thread of its own, forwarding its progress; cancelling the caller cancels the
     * native export. A failed export is answered with the engine's error, failure and status code.
     */
    internal suspend fun runNativeExport(
        handle: Long,
        outputPath: String,
        progressListener: ExportProgressListener,
    ): ExportResult {
        wrapper.setExportProgressCallback(handle, ExportProgressForwarder(progressListener))
        var export: Thread? = null
        val exported = try {
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation(CancelExportHandler(handle, this))
                export = thread(name = "nve-export") { continuation.resume(wrapper.startExport(handle)) }
            }
        } finally {
            // A cancelled export has been asked to stop; the exporter is released only once the engine has returned.
            export?.join()
        }
        if (exported && File(outputPath).exists()) return ExportResult.Success(outputPath)
        val failure = wrapper.getExportFailure(handle)
        return ExportResult.Error(
            wrapper.getExportError(handle) ?: "NVE export failed", null,
            failure?.let { NveExportFailure(it.code, it.mediaUri, it.detail) }, wrapper.getExportErrorStatusCode(handle))
    }

    companion object {
        val LOG = TagLogTree(NveExporter::class.java.simpleName)
    }
}
