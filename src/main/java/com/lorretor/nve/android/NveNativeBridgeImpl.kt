/*
 * Implements NveNativeBridge as a thin forwarder. Each document-check and export method calls the
 * NveAndroidWrapper companion method of the same name, and the two library checks call
 * NveLibraryLoader. The only state kept here is the AssetManager held from construction, which
 * createExporter passes to the wrapper. The later export calls pass the Long exporterPtr through
 * to the wrapper unchanged.
 */
package com.lorretor.nve.android

import android.content.res.AssetManager
import android.util.Size

/**
 * Delegates to the NveAndroidWrapper companion methods.
 *
 * @param assetManager The AssetManager passed on to the exporter.
 */
class NveNativeBridgeImpl(
    private val assetManager: AssetManager,
) : NveNativeBridge {
    override fun checkDocumentSupport(json: String, mode: Int): SupportCheckResult =
        NveAndroidWrapper.checkDocumentSupport(json, mode)

    /**
     * This overload also forwards allowedPartialFeatures, which may be null and is passed on as
     * given.
     */
    override fun checkDocumentSupport(
        json: String,
        mode: Int,
        allowedPartialFeatures: Array<String>?,
    ): SupportCheckResult =
        NveAndroidWrapper.checkDocumentSupport(json, mode, allowedPartialFeatures)

    /**
     * An empty pageNumbers array is passed to the wrapper as null options, so callers never hand it an
     * empty array. The bridge's own AssetManager is always supplied here.
     */
    override fun createExporter(
        outputPath: String,
        bundlePath: String,
        videoFormat: Int,
        videoQuality: Int,
        videoFrameRate: Int,
        videoFrameSize: Size,
        pageNumbers: IntArray,
    ): CreateExporterResult =
        NveAndroidWrapper.createExporter(
            outputPath,
            bundlePath,
            videoFormat,
            videoQuality,
            videoFrameRate,
            resolution = videoFrameSize,
            assetManager = assetManager,
            options = if (pageNumbers.isEmpty()) null else pageNumbers,
        )

    override fun startExport(exporterPtr: Long): Boolean =
        NveAndroidWrapper.startExport(exporterPtr)

    override fun setExportProgressCallback(
        exporterPtr: Long,
        callback: NveAndroidWrapper.ExportProgressCallback,
    ) {
        NveAndroidWrapper.setExportProgressCallback(exporterPtr, callback)
    }

    override fun cancelExport(exporterPtr: Long) {
        NveAndroidWrapper.cancelExport(exporterPtr)
    }

    override fun getExportError(exporterPtr: Long): String? =
        NveAndroidWrapper.getExportError(exporterPtr)

    /**
     * The wrapper's status code is returned without any mapping, so its meaning is defined by
     * NveAndroidWrapper.
     */
    override fun getExportErrorStatusCode(exporterPtr: Long): Int =
        NveAndroidWrapper.getExportErrorStatusCode(exporterPtr)

    override fun getExportFailure(exporterPtr: Long): ExportFailure? =
        NveAndroidWrapper.getExportFailure(exporterPtr)

    override fun destroyExporter(exporterPtr: Long) {
        NveAndroidWrapper.destroyExporter(exporterPtr)
    }

    /**
     * Both library checks go to NveLibraryLoader instead of the wrapper, so they need no exporter
     * handle.
     */
    override fun isAvailable(): Boolean = NveLibraryLoader.isAvailable()

    override fun ensureLibraryLoaded(): Boolean = NveLibraryLoader.ensureLibraryLoaded()
}
