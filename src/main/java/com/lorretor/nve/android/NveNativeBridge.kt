/*
 * Declares library loading, document support checks and a handle-based exporter lifecycle:
 * createExporter yields a handle that the other export calls take until destroyExporter releases
 * it.
 */
package com.lorretor.nve.android

import android.util.Size

interface NveNativeBridge {
    fun ensureLibraryLoaded(): Boolean
    fun isAvailable(): Boolean

    fun checkDocumentSupport(
        json: String,
        flags: Int,
    ): SupportCheckResult

    fun checkDocumentSupport(
        json: String,
        flags: Int,
        extraArgs: Array<String>?,
    ): SupportCheckResult

    /**
     * Unlike the wrapper's version, gopSize and resolution are required here, no frame rate or
     * asset manager is passed, and options defaults to an empty array.
     */
    fun createExporter(
        outputPath: String,
        templateId: String,
        gopSize: Int,
        videoBitrate: Int,
        audioBitrate: Int,
        resolution: Size,
        options: IntArray = intArrayOf(),
    ): CreateExporterResult

    fun startExport(handle: Long): Boolean

    fun cancelExport(handle: Long)

    fun setExportProgressCallback(
        handle: Long,
        callback: NveAndroidWrapper.ExportProgressCallback,
    )

    fun destroyExporter(handle: Long)

    fun getExportError(handle: Long): String?

    fun getExportErrorStatusCode(handle: Long): Int

    fun getExportFailure(handle: Long): ExportFailure?
}
