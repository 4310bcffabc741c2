/*
 * Runs one native export end to end: prepare a bundle, optionally validate it, create a native
 * exporter handle, run it, then destroy the handle. After the bundle is prepared, a failed
 * validation or exporter creation removes the bundle directly. Failures after the exporter exists
 * go through destroyExporter, which frees the handle before removing the bundle.
 */
package com.lorretor.crossplatform.video.nve

import android.util.Size
import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackProto
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import telemetry.trace.TraceSpan

/**
 * Prepares the bundle for [input], creates a native exporter and runs the export.
 *
 * Once the export has started, the exporter and the bundle are released
 * whether the export finishes, fails or is cancelled.
 */
internal suspend fun NveExporter.doExport(
    input: LocalVideoPlaybackProto.DocumentInput,
    destinationFile: TraceSpan,
    forceNativeEngine: Boolean,
    outputPath: String,
    options: NveExporter.ExportOptions,
    progressListener: NveExporter.ExportProgressListener,
): NveExporter.ExportResult {
    val prepareBundleResult = preparer.prepareBundle(destinationFile, input)
    // Throws CancellationException here if the coroutine was cancelled while the bundle was being
    // prepared.
    coroutineContext.ensureActive()

    // When forceNativeEngine is true, validateDocument is skipped entirely and the bundle goes to
    // the exporter without that check.
    if (forceNativeEngine) {
        NveExporter.LOG.info("forceNativeVideoEngine=true; skipping NVE document and media support probe")
    } else {
        try {
            validateDocument(input.documentContentBlob, prepareBundleResult.bundlePath)
        } catch (e: Exception) {
            // The bundle is removed before rethrowing, because no exporter exists yet to own its
            // cleanup.
            preparer.cleanupBundle(prepareBundleResult.bundlePath)
            throw e
        }
    }

    NveExporter.LOG.info(
        "Starting NVE export: bundlePath=${prepareBundleResult.bundlePath}, " +
            "outputPath=$outputPath, fps=${options.fps}, videoBitrate=${options.videoBitrate}",
    )
    NveExporter.LOG.info(
        "Assets: videos=${prepareBundleResult.videoCount}, " +
            "audio=${prepareBundleResult.audioCount}, " +
            "fonts=${prepareBundleResult.fontCount}, " +
            "images=${prepareBundleResult.imageCount}",
    )

    // Ensure output directory exists
    File(outputPath).parentFile?.mkdirs()

    // Create the native exporter
    val handle: Long
    try {
        // templateId receives the bundle path and gopSize receives the fps value, so 30 fps gives
        // a GOP size of 30.
        val createResult = wrapper.createExporter(
            outputPath = outputPath,
            templateId = prepareBundleResult.bundlePath,
            gopSize = options.fps,
            videoBitrate = options.videoBitrate,
            audioBitrate = options.audioBitrate,
            resolution = Size(options.width, options.height),
        )

        // handle is assigned only on success, and every other branch returns, so the compiler sees
        // it as definitely assigned after the try.
        if (createResult.isSuccess) {
            handle = createResult.handle
        } else {
            preparer.cleanupBundle(prepareBundleResult.bundlePath)
            val message = "Failed to create native exporter: ${createResult.errorMessage ?: "no error details from NVE"}"
            NveExporter.LOG.error(message)
            return NveExporter.ExportResult.Error(message)
        }
    } catch (e: LinkageError) {
        // Thrown when the wrapper doesn't match the native library
        NveExporter.LOG.logError(e, "JNI method not found - possible AAR/wrapper package mismatch")
        preparer.cleanupBundle(prepareBundleResult.bundlePath)
        return NveExporter.ExportResult.Error(
            "Failed to create native exporter: JNI method not found - " +
                "possible AAR/wrapper package mismatch: ${e.message ?: e::class.java.simpleName}",
            e,
        )
    }

    // The catch destroys and rethrows, so .also runs only on a normal return, and each path
    // destroys the handle exactly once.
    return try {
        // Cancellation after the exporter is created throws here and reaches the catch, which
        // still destroys the handle.
        coroutineContext.ensureActive()
        runNativeExport(
            handle = handle,
            outputPath = outputPath,
            progressListener = progressListener,
        )
    } catch (e: Throwable) {
        destroyExporter(handle, prepareBundleResult.bundlePath)
        throw e
    }.also {
        destroyExporter(handle, prepareBundleResult.bundlePath)
    }
}

/**
 * A LinkageError from the native destroy is only logged, so the bundle cleanup after it still
 * runs.
 */
private suspend fun NveExporter.destroyExporter(
    handle: Long,
    bundlePath: String,
) {
    // Release resources even if the calling coroutine was cancelled
    withContext(NonCancellable) {
        try {
            wrapper.destroyExporter(handle)
        } catch (e: LinkageError) {
            NveExporter.LOG.logError(e, "JNI error in destroyExporter")
        }

        // Cleanup bundle directory
        preparer.cleanupBundle(bundlePath)
    }
}
