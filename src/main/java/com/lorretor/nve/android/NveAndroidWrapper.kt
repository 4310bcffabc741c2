package com.lorretor.nve.android

import android.content.Context
import android.content.res.AssetManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.util.Size
import android.view.Surface
import androidx.annotation.Keep
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
* Kotlin wrapper for NVE (Native Video Engine) Android implementation.
*
* This class provides native JNI bindings for video playback and composition.
* Call [NveLibraryLoader.ensureLibraryLoaded] before using methods.
*
* Example:
* ```
* if (NveLibraryLoader.ensureLibraryLoaded()) {
*     NveAndroidWrapper.initNativeVideoEngine(...)
* }
* ```
*/
class NveAndroidWrapper {

    /**
     * Callback interface for frame rendering events.
     */
    interface FrameCallback {
        /**
         * Called when a frame is rendered.
         *
         * @param timeFlicks Playback time in flicks
         * @param frameNumber Frame number
         */
        fun onFrameRendered(
            timeFlicks: Long,
            frameNumber: Long,
        )

        /**
         * Called when playback reaches the end of the composition timeline.
         */
        fun onPlaybackEnded() {}
    }

    /**
     * Callback interface for export progress events.
     */
    interface ExportProgressCallback {
        /**
         * Called when export progress updates.
         *
         * @param progress Progress value [0.0, 1.0]
         * @param status Status message
         */
        fun onProgress(
            progress: Float,
            status: String,
        )
    }

    /**
     * All members are static entry points; the init block below loads the native library before
     * any external method can be bound.
     */
    companion object {
        /** System property to override the native library name. */
        const val LIBRARY_NAME_PROPERTY = "pixelflow.nativeLibraryName"
        /**
         * Matched case-insensitively against each codec's supported types.
         */
        private const val AVC_MIME_TYPE = "video/avc"

        /** Flick timebase constant - 705,600,000 flicks per second */
        const val FLICKS_PER_SECOND = 705_600_000L

        /**
         * Set only once a System.loadLibrary call succeeds, so it stays null if every candidate
         * failed.
         */
        @JvmStatic
        var loadedLibraryName: String? = null
            private set

        init {
            // A failure here escapes as ExceptionInInitializerError on first access to the
            // companion, which NveLibraryLoader catches.
            loadNativeLibrary()
        }

        /**
         * Returns only AVC encoders that accept the exact size, frame rate and bitrate; codecs
         * that throw while being queried are skipped instead of failing the whole list.
         */
        @JvmStatic
        @Keep
        fun getAvcEncoderCapabilities(
            width: Int,
            height: Int,
            frameRate: Int,
            bitrate: Int,
        ): Array<AvcEncoderCapability> {
            val codecInfos =
                try {
                    // Querying the codec list can throw on some devices; an empty result then
                    // yields no capabilities.
                    MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                } catch (_: RuntimeException) {
                    emptyArray()
                }

            return codecInfos.mapNotNull { codecInfo ->
                if (!codecInfo.isEncoder) return@mapNotNull null

                val supportsAvc = codecInfo.supportedTypes.any { it.equals(AVC_MIME_TYPE, ignoreCase = true) }
                if (!supportsAvc) return@mapNotNull null

                try {
                    val capabilities = codecInfo.getCapabilitiesForType(AVC_MIME_TYPE)
                    val videoCapabilities = capabilities.videoCapabilities ?: return@mapNotNull null
                    // Both the size and rate check and the bitrate range must pass, so a codec
                    // that supports 1920x1080 at 30 fps but caps bitrate below the request is
                    // dropped.
                    if (!videoCapabilities.areSizeAndRateSupported(width, height, frameRate.toDouble()) ||
                        !videoCapabilities.bitrateRange.contains(bitrate)
                    ) {
                        return@mapNotNull null
                    }
                    AvcEncoderCapability(
                        name = codecInfo.name,
                        profiles = capabilities.profileLevels.map { it.profile }.distinct().toIntArray(),
                        colourFormats = capabilities.colorFormats,
                        hardwareAccelerated = codecInfo.isHardwareEncoder(),
                    )
                } catch (_: RuntimeException) {
                    null
                }
            }.toTypedArray()
        }

        /**
         * From Android Q the platform reports hardware and software-only flags directly; older
         * releases fall back to name prefixes of the known software codecs.
         */
        private fun MediaCodecInfo.isHardwareEncoder(): Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isHardwareAccelerated && !isSoftwareOnly
            } else {
                @Suppress("DEPRECATION")
                val name = name.lowercase(Locale.ROOT)
                // Name heuristics: these prefixes and the ".sw.enc" fragment mark software
                // encoders, so anything else counts as hardware.
                !name.startsWith("omx.google.") &&
                    !name.startsWith("c2.android.") &&
                    !name.contains(".sw.enc")
            }

        /**
         * Starts export to the exporter identified by return value of [createExporter].
         *
         * @param handle Exporter handle from createExporter
         * @return true if export started successfully, false otherwise
         */
        @JvmStatic
        external fun startExport(handle: Long): Boolean

        /**
         * Cancels an ongoing export operation.
         *
         * @param handle Exporter handle from createExporter
         */
        @JvmStatic
        external fun cancelExport(handle: Long)

        /**
         * Null when the native side has no failure recorded for this handle.
         */
        @JvmStatic
        fun getExportFailure(handle: Long): ExportFailure? = getExportFailureNative(handle)

        @JvmStatic
        private external fun getExportFailureNative(handle: Long): ExportFailure?

        /**
         * Sets the progress callback for the exporter identified by return value of [createExporter].
         *
         * @param handle Exporter handle from createExporter
         * @param callback Progress callback for export updates
         */
        @JvmStatic
        external fun setExportProgressCallback(
            handle: Long,
            callback: ExportProgressCallback,
        )

        /**
         * Destroys an exporter and releases its resources.
         *
         * @param handle Exporter handle from createExporter
         */
        @JvmStatic
        external fun destroyExporter(handle: Long)

        /**
         * Returns the error message from a failed export operation.
         *
         * @param handle Exporter handle from createExporter
         * @return Error message string, or null
         */
        @JvmStatic
        external fun getExportError(handle: Long): String?

        /**
         * Returns the status code from a failed export operation.
         *
         * @param handle Exporter handle from createExporter
         * @return Status code
         */
        @JvmStatic
        external fun getExportErrorStatusCode(handle: Long): Int

        /**
         * Initializes the native video engine with composition data.
         *
         * @param enginePath Path to the template JSON file.
         * @param resourcePath Directory used to resolve template resources, or null.
         * @param playbackResolution Playback resolution height setting for composition scaling.
         * @param assetManager Optional asset manager used to resolve resources.
         * @param volume Initial composition-wide master audio volume [0.0, 1.0].
         */
        @JvmStatic
        external fun initNativeVideoEngine(
            enginePath: String,
            resourcePath: String?,
            playbackResolution: Int,
            assetManager: AssetManager? = null,
            volume: Float = 1.0f,
        )

        /**
         * Releases the engine set up by initNativeVideoEngine.
         */
        @JvmStatic
        external fun cleanupNativeVideoEngine()

        /**
         * Sets the composition-wide master audio volume.
         *
         * @param volume Master volume [0.0, 1.0]
         */
        @JvmStatic
        external fun setVolume(volume: Float)

        /**
         * Fixed file name, so each call returns the same path and a new trace overwrites the
         * previous one.
         */
        fun getTraceFilePath(context: Context): String {
            // getExternalFilesDir returns null when shared storage is unavailable.
            val dir = context.getExternalFilesDir(null) ?: throw IllegalStateException("No external files dir")
            if (!dir.exists()) dir.mkdirs()
            return File(dir, "pixelflow.pftrace").absolutePath
        }

        /**
         * Returns a timestamped .pftrace path in the external files dir.
         */
        fun getExportTraceFilePath(context: Context): String {
            val dir = context.getExternalFilesDir(null) ?: throw IllegalStateException("No external files dir")
            if (!dir.exists()) dir.mkdirs()
            // Second-resolution stamp, e.g. 20240101_120000; two calls within the same second
            // return the same path.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val file = File(dir, "pixelflow_$timestamp.pftrace")
            return file.absolutePath
        }

        /**
         * Starts writing a trace to [path].
         */
        @JvmStatic
        external fun startTracing(path: String)

        /**
         * Stops the active trace.
         */
        @JvmStatic
        external fun stopTracing()

        /**
         * Returns whether NVE tracing is available.
         */
        @JvmStatic
        external fun isTracingAvailable(): Boolean

        /**
         * Adds a named marker to the current trace.
         */
        @JvmStatic
        external fun traceMarker(name: String)

        /**
         * Sets or clears the frame callback for rendered frame events.
         *
         * @param callback Frame callback, or null to clear
         */
        @JvmStatic
        external fun setFrameCallback(callback: FrameCallback?)

        /**
         * Passing null detaches the current output surface.
         */
        @JvmStatic
        external fun setSurface(surface: Surface?)

        /**
         * Starts or resumes playback.
         */
        @JvmStatic
        external fun resume()

        /**
         * Updates playback resolution setting used for composition scaling.
         *
         * @param playbackResolution Playback height in pixels used for scaling.
         */
        @JvmStatic
        external fun setPlaybackResolution(playbackResolution: Int)

        /**
         * Pauses playback.
         */
        @JvmStatic
        external fun pause()

        /**
         * Read from native code on every access; not cached.
         */
        val currentTimeFlicks: Long
            @JvmStatic external get

        /**
         * Returns current time in seconds (computed from flicks).
         *
         * @return Current time in seconds
         */
        val currentTimeSeconds: Float
            get() = currentTimeFlicks / FLICKS_PER_SECOND.toFloat()

        /**
         * Gets the total duration in flicks.
         *
         * @return Total duration in flicks
         */
        val durationFlicks: Long
            @JvmStatic external get

        /**
         * Gets the total duration in seconds.
         *
         * @return Total duration in seconds
         */
        val durationSeconds: Float
            get() = durationFlicks / FLICKS_PER_SECOND.toFloat()

        /**
         * Checks if the video engine is currently playing.
         *
         * @return true if playing
         */
        @JvmStatic
        external fun isPlaying(): Boolean

        /**
         * Seeks to a specific time in the composition (seconds). Converts to flicks internally.
         *
         * @param timeSeconds Target time in seconds
         */
        fun seekToTimeSeconds(timeSeconds: Float) {
            traceMarker("scrub_action")
            // Seconds become flicks, e.g. 1.5 s gives 1,058,400,000. Float precision limits
            // accuracy for long times.
            seekToTimeFlicks((timeSeconds * FLICKS_PER_SECOND).toLong())
        }

        /**
         * Tells a genuinely absent library apart from other link failures by matching the loader's
         * message text for lib<name>.so.
         */
        private fun isMissingLibrary(
            e: UnsatisfiedLinkError,
            libraryName: String,
        ): Boolean {
            val msg = e.message ?: return false
            return msg.contains("library \"lib$libraryName.so\" not found") ||
                msg.contains("couldn't find \"lib$libraryName.so\"")
        }

        /**
         * Loads the native library named by [LIBRARY_NAME_PROPERTY], or else the first available default candidate.
         */
        private fun loadNativeLibrary() {
            val errors = mutableListOf<UnsatisfiedLinkError>()
            // A blank property value is treated as unset, so the default candidates are used.
            val override = System.getProperty(LIBRARY_NAME_PROPERTY)?.takeIf { it.isNotBlank() }
            val candidates =
                override?.let { listOf(it) }
                    ?: listOf("nve_android", "nlc", "app", "benchmark_app")

            // Candidates are tried in order and the first that loads wins.
            for (name in candidates) {
                try {
                    System.loadLibrary(name)
                    loadedLibraryName = name
                    return
                } catch (e: UnsatisfiedLinkError) {
                    errors.add(e)
                    // Only a missing library moves on to the next candidate; any other link error,
                    // such as a missing symbol in a found library, is rethrown at once.
                    if (!isMissingLibrary(e, name)) throw e
                }
            }

            // Reached only when every candidate was missing; errors is non-empty because
            // candidates always has at least one entry.
            val primary = errors.first()
            // Later failures are attached as suppressed so the thrown error lists every name
            // tried.
            errors.drop(1).forEach(primary::addSuppressed)
            throw primary
        }

        /**
         * Checks if a composition document is supported by this engine.
         *
         * @param json The composition document JSON string
         * @param flags Support flags bitset
         * @return SupportCheckResult with support status and unsupported features
         */
        @JvmStatic
        fun checkDocumentSupport(
            json: String,
            flags: Int,
        ): SupportCheckResult = checkDocumentSupport(json, flags, extraArgs = null)

        /**
         * extraArgs may be null; the two-argument overload passes null.
         */
        @JvmStatic
        external fun checkDocumentSupport(
            json: String,
            flags: Int,
            extraArgs: Array<String>?,
        ): SupportCheckResult

        /**
         * A null resolution is passed on as width and height 0.
         */
        fun createExporter(
            outputPath: String,
            templateId: String,
            gopSize: Int? = null,
            videoBitrate: Int = 8_000_000,
            audioBitrate: Int = 128_000,
            frameRate: Double = 25.0,
            resolution: Size? = null,
            assetManager: AssetManager? = null,
            options: IntArray? = null,
        ): CreateExporterResult {
            // Always call isSuccess on the result before using the handle.
            return createExporterNative(
                outputPath = outputPath,
                templateId = templateId,
                gopSize = gopSize,
                videoBitrate = videoBitrate,
                audioBitrate = audioBitrate,
                frameRate = frameRate,
                assetManager = assetManager,
                width = resolution?.width ?: 0,
                height = resolution?.height ?: 0,
                options = options,
            )
        }

        @JvmStatic
        private external fun createExporterNative(
            outputPath: String,
            templateId: String,
            gopSize: Int?,
            videoBitrate: Int,
            audioBitrate: Int,
            frameRate: Double,
            assetManager: AssetManager?,
            width: Int,
            height: Int,
            options: IntArray?,
        ): CreateExporterResult

        // Native method declarations
        @JvmStatic
        external fun seekToTimeFlicks(timeFlicks: Long)
    }
}
