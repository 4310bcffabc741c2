/*
 * Turns a playback DocumentInput into a local bundle folder. writeDocumentBundle writes one JSON
 * file that describes the document and its videos, audio, fonts and images, with every file URL
 * rewritten. The prefetch methods fetch the same assets into videos/, audio/, fonts/ and images/
 * subfolders. Both sides build each file name from toCacheKey plus extensionOf or a format or MIME
 * mapping, so the names in the JSON match the files on disk. Remote fetches go through
 * downloadFile, which traces each one, skips files already present, makes work on the same target
 * path take turns through a shared mutex map, and retries socket failures.
 */
package com.lorretor.crossplatform.video.nve

import android.content.Context
import android.net.Uri
import com.lorretor.audio.dto.AudioLicensingProto
import com.lorretor.audio.dto.AudioProto
import com.lorretor.audio.dto.AudioProto.Audio
import com.lorretor.audio.dto.AudioProto.AudioFile
import com.lorretor.audio.dto.AudioProto.AudioQualityMetadata
import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackProto
import com.lorretor.document.dto.DocumentBaseProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto.RasterFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto.VectorFilesProto
import com.lorretor.font.dto.FontProto.Font
import com.lorretor.font.dto.FontProto.FontFamily
import com.lorretor.font.dto.FontProto.FontFile
import com.lorretor.font.dto.FontProto.FontFormat
import com.lorretor.font.dto.FontProto.FontStyle
import com.lorretor.media.dto.MediaProto
import com.lorretor.media.dto.MediaProto.LicensingInfo
import com.lorretor.media.dto.MediaProto.Media
import com.lorretor.media.dto.MediaProto.MediaBundle
import com.lorretor.media.dto.MediaProto.MediaFile
import com.lorretor.media.dto.MediaProto.MediaType
import com.lorretor.video.dto.VideoProto
import com.lorretor.video.dto.VideoProto.ReviewStatusContainer
import com.lorretor.video.dto.VideoProto.Segment
import com.lorretor.video.dto.VideoProto.Video
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import app.logging.TagLogTree
import app.media3.MediaFileClient
import app.media3.MediaType as MediaFileType
import app.feature.LocalVideoUriMapper
import app.bridge.middleware.LocalFileTokenManager
import app.nve.player.DownloadJob
import app.nve.player.FontDownloadJob
import app.nve.player.VideoDownloadJob as VideoAssetDownloadJob
import app.nve.player.VideoDownloadJob
import app.nve.player.VideoFileSelector
import app.telemetry.DownloadErrorType
import dispatchers.DispatchersProvider
import id.ThumbnailLoader
import session.SessionCache
import telemetry.trace.SpanOpts
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer
import telemetry.trace.endWithError
import telemetry.trace.markCanceled
import telemetry.trace.markSuccess
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Blocking file work runs on the io dispatcher from dispatchersProvider. The per-path locks live
 * in the companion and are shared by every instance, so two downloaders writing the same absolute
 * path still take turns.
 */
class NveAssetDownloader(
    private val context: Context,
    private val fileClient: MediaFileClient,
    private val localVideoUrlFactory: LocalVideoUriMapper,
    private val localInterceptTokenManager: LocalFileTokenManager,
    private val fileThumbnailProvider: ThumbnailLoader,
    private val sessionCache: SessionCache,
    private val dispatchersProvider: DispatchersProvider,
    private val videoVariantSelector: VideoFileSelector,
    internal val tracer: Tracer,
) {
    /**
     * The folder in the app's cache, made once per downloader instance on first read, that holds every bundle this
     * instance prepares: "nve_" with 8 random UUID characters.
     */
    internal val bundleIdLazy = lazy { File(context.cacheDir, createBundleId()) }

    data class PrepareResult(
        val bundleId: String,
        val bundlePath: String,
        val videoCount: Int,
        val audioCount: Int,
        val fontCount: Int,
        val imageCount: Int,
    )

    data class PrefetchResult(
        val videoCount: Int,
        val audioCount: Int,
    )

    /**
     * Gives raster and vector media one common shape, so writeDocumentBundle and prefetchImages
     * can treat both alike. toImageMedia builds it and leaves spritesheetMetadata null for raster
     * media.
     */
    data class ImageMedia(
        val id: String,
        val version: Int,
        val brand: String?,
        val importStatus: MediaProto.MediaImportState?,
        val licensing: MediaProto.Licensing?,
        val licensingInfo: MediaProto.LicensingInfo?,
        val type: MediaProto.MediaType,
        val files: List<DocumentBaseProto.ImageFileReference>,
        val spritesheetMetadata: MediaProto.SpritesheetMetadata?
    )

    companion object {
        internal val LOG = TagLogTree(NveAssetDownloader::class.java.simpleName)

        // One lock per key so that concurrent requests for the same file run one after another.
        private val inFlightDownloads = ConcurrentHashMap<String, Mutex>()

        /**
         * Holds the delay before each retry, indexed by how many retries have already happened.
         * Two entries allow at most two retries, so three attempts in all: fail, wait 100 ms,
         * fail, wait 2000 ms, fail and give up.
         */
        private val retryDelaysMillis = listOf(100L, 2000L)
    }

    /**
     * Loads url into target and retries only socket errors; any other exception from loadFile,
     * including other IOExceptions, leaves at once. The span gets the final retry count either
     * here on success or in retryDownload just before the last error is rethrown.
     */
    private suspend fun downloadWithRetry(
        url: String,
        target: File,
        fileType: MediaFileType,
        span: TraceSpan
    ) {
        var retryCount = 0
        while (true) {
            try {
                fileClient.loadFile(url, target, fileType)
                // Records how many retries were needed, which is 0 when the first attempt
                // succeeded.
                span.setIntAttribute(retryCount, "nve.asset.retry_count")
                return
            } catch (e: SocketTimeoutException) {
                // SocketTimeoutException extends InterruptedIOException, not SocketException, so
                // it needs its own catch to be retried.
                retryCount = retryDownload(e, retryCount, target, span)
                continue
            } catch (e: SocketException) {
                retryCount = retryDownload(e, retryCount, target, span)
                continue
            }
        }
    }

    /**
     * Waits before the next attempt and returns the attempt count plus one, or rethrows e when
     * retryDelaysMillis has no delay for this attempt. Example: attempt 0 waits 100 ms and returns
     * 1, attempt 1 waits 2000 ms and returns 2, and attempt 2 finds no delay, records a retry
     * count of 2 and throws.
     */
    suspend fun retryDownload(e: IOException, attempt: Int, target: File, span: TraceSpan): Int {
        val delayMillis = retryDelaysMillis.getOrNull(attempt)
        if (delayMillis == null) {
            span.setIntAttribute(attempt, "nve.asset.retry_count")
            throw e
        }
        LOG.logWarning(e, "Download of ${target.name} failed, retrying in ${delayMillis}ms (attempt ${attempt + 1})")
        // delay suspends without blocking the thread, and it throws if the coroutine is cancelled
        // while waiting, which also ends the retry loop.
        delay(delayMillis.milliseconds)
        return attempt + 1
    }

    /**
     * Runs block while holding the mutex for key, so calls with an equal key run one after another
     * while different keys proceed in parallel. computeIfAbsent hands every caller the same Mutex
     * for a given key. The Mutex is not reentrant, so block must not call back into this method
     * with the same key, or it would wait on itself.
     */
    private suspend fun <T> deduplicateDownload(key: String, block: suspend () -> T): T =
        with(inFlightDownloads.computeIfAbsent(key) { Mutex() }) {
            // lock is taken before try, so the finally only unlocks a mutex this call actually
            // acquired; unlock still runs when block throws or is cancelled.
            lock(); try {
            block()
        } finally {
            unlock()
        }
        }

    // Returns true when the target was already present, otherwise runs the action.
    private suspend fun prepareFileWithCache(
        metadataFile: File,
        target: File,
        cacheFileName: String?,
        url: String,
        action: suspend () -> Unit,
    ): Boolean =
        deduplicateDownload(target.absolutePath) {
            // Checked again under the lock: a caller that waited while another caller finished the
            // same target finds the file, skips the work and returns true.
            if (target.exists()) {
                true
            } else {
                action()
                false
            }
        }

    /**
     * Fetches url into target under a child span of parentSpan. The span records the asset type,
     * the host, whether the file was a cache hit and, on failure, the error class. Every exception
     * is rethrown after the span is marked.
     */
    suspend fun downloadFile(
        url: String,
        target: File,
        metadataFile: File,
        fileType: MediaFileType,
        parentSpan: TraceSpan,
        localFileName: String?,
    ) {
        val span =
            tracer.startSpan(
                name = "nve.bundle.asset.download",
                parent = parentSpan,
                opts = SpanOpts()
            )

        span.setAttribute("nve.asset.type", fileType.name.lowercase())
        // Uri.host is null for a URL without an authority, and such a URL is recorded as unknown.
        span.setAttribute("nve.asset.host", Uri.parse(url).host ?: "unknown")

        try {
            // Fast check made without the lock or a dispatcher switch. It can miss a file that
            // another caller is still writing, which is why prepareFileWithCache checks again
            // under the lock.
            val cacheHit = if (target.exists()) {
                true
            } else {
                // Both the wait for the lock and the file work run on the io dispatcher.
                withContext(dispatchersProvider.io()) {
                    prepareFileWithCache(
                        metadataFile,
                        target,
                        localFileName,
                        url,
                    ) { downloadWithRetry(url, target, fileType, span) }
                }
            }

            // True when either existence check found the file; false when this call ran the
            // download itself.
            span.setAttribute("nve.asset.cache_hit", cacheHit)
            span.markSuccess()
        } catch (cancellation: CancellationException) {
            // Cancellation is caught before the general Exception so it is marked as canceled
            // rather than as an error. It is then rethrown so the coroutine still ends.
            span.setAttribute("nve.asset.cache_hit", false)
            span.markCanceled()
            throw cancellation
        } catch (failure: Exception) {
            span.setAttribute("nve.asset.cache_hit", false)
            // Example: after a third socket timeout this records SocketTimeoutException, while the
            // error type given to endWithError is always UNKNOWN.
            span.setAttribute("nve.asset.error_type", failure.javaClass.simpleName)
            span.endWithError(DownloadErrorType.UNKNOWN)
            LOG.logError(failure, "Failed to download: ${target.name}")
            throw failure
        }
    }

    /**
     * Copies a local image into target with copyFileBlocking on the io dispatcher and skips the
     * copy when target already exists. Any failure is logged and rethrown.
     */
    private suspend fun copyLocalImage(url: String, target: File, metadataFile: File, span: TraceSpan) {
        try {
            withContext(dispatchersProvider.io()) {
                if (!target.exists()) {
                    fileThumbnailProvider.copyFileBlocking(url, metadataFile, target)
                }
            }
        } catch (failure: Exception) {
            LOG.logError(failure, "Failed to copy local image: ${target.name}")
            throw failure
        }
    }

    /**
     * Copies a loopback video from the file path that localVideoUrlFactory resolves for its URI.
     * When no path resolves, the URL is downloaded over HTTP like a remote video.
     */
    private suspend fun copyLocalVideo(url: String, target: File, metadataFile: File, span: TraceSpan) {
        try {
            val uri = Uri.parse(url)
            val basePath =
                localVideoUrlFactory.getPathForUri(
                    uri = uri
                )

            if (basePath != null) {
                val sourceFile = File(basePath)
                // A path that resolves to a missing file is an error, not a reason to fall back to
                // HTTP.
                if (!sourceFile.exists()) {
                    throw IllegalStateException("Local video file not found: $basePath")
                }

                // Example: the name for /data/x/clip.mp4 comes from an MD5 of its path, size and
                // modified time, and a target without an extension uses mp4.
                val cacheFileName = localCacheKey(sourceFile, target.extension.ifBlank { "mp4" })
                // Same double check as downloadFile: a quick existence test here, then another
                // under the per-path lock.
                if (!target.exists()) {
                    withContext(dispatchersProvider.io()) {
                        prepareFileWithCache(
                            metadataFile,
                            target,
                            cacheFileName,
                            url,
                        ) { sourceFile.copyTo(target, overwrite = true) }
                    }
                }
            } else {
                LOG.logDebug("Token not found for local URL, falling back to HTTP download: $url")
                // The same span is passed as the parent, so the HTTP fallback gets its own
                // download child span.
                downloadFile(
                    url,
                    target,
                    metadataFile,
                    MediaFileType.VIDEO,
                    span,
                    localFileName = null,
                )
            }
        } catch (failure: Exception) {
            LOG.logError(failure, "Failed to copy local video: ${target.name}")
            throw failure
        }
    }

    /**
     * Builds the JSON document bundle and writes it to bundleDir/documentBundle, replacing any
     * earlier file there. documentContentBlob must parse as a JSON object, or the cast throws.
     * Each asset list is written only when it is non-empty. Every file URL is rewritten to a fixed
     * host plus a path made of the asset id, a kind segment, the cache key and the extension,
     * which are the same key and extension the prefetch methods use for file names.
     */
    internal fun writeDocumentBundle(
        bundleDir: File,
        input: LocalVideoPlaybackProto.DocumentInput,
    ) {
        val documentBundleFile = File(bundleDir, "documentBundle")
        val mapper = ObjectMapper()
        // Null properties of the serialized asset objects are left out of the JSON.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
        val contentNode = mapper.readTree(input.documentContentBlob) as ObjectNode

        val documentBundle = mapper.createObjectNode()
        val documentNode = mapper.createObjectNode()
        val stateNode = mapper.createObjectNode()
        // The id is the current time in milliseconds, so two bundles built within the same
        // millisecond get the same id.
        documentNode.put("id", "NVE_DYNAMIC_${System.currentTimeMillis()}")
        documentNode.put("brandTemplate", false)
        stateNode.set<ObjectNode>("content", contentNode)
        // Resulting shape: {document: {id, brandTemplate: false, draft: {content: <parsed
        // blob>}}}, plus the optional bundle arrays added below.
        documentNode.set<ObjectNode>("draft", stateNode)
        documentBundle.set<ObjectNode>("document", documentNode)

        // Each video keeps only the variant that videoVariantSelector picks, the same choice
        // prefetchVideos makes. A video with no pick, or whose pick has a blank URL, is left out.
        val videoBundles =
            input.videoFiles.mapNotNull { video ->
                val selectedVariant = videoVariantSelector.selectVariant(video.files)
                val url = selectedVariant?.url
                if (selectedVariant == null || url.isNullOrBlank()) {
                    return@mapNotNull null
                }
                val key = toCacheKey(url)
                val extension = extensionOf(url, "mp4")
                val filePath = "${video.id}/v/$key.$extension"
                val fileUrl = "https://video-public.assets.example/$filePath"

                val mappedFiles =
                    listOf(
                        VideoProto.VideoFile2(
                            width = selectedVariant.width,
                            height = selectedVariant.height,
                            quality = "SOURCE",
                            watermarked = false,
                            container = VideoProto.VideoContainer.MP4,
                            url = fileUrl,
                        ),
                    )

                val resolvedDuration = video.durationSeconds
                if (mappedFiles.isEmpty()) {
                    null
                } else {
                    // A missing or non-positive duration is only logged; the video stays in the
                    // bundle with that duration.
                    if (resolvedDuration == null || resolvedDuration <= 0.0) {
                        LOG.warn("Video ${video.id} has no duration")
                    }
                    Video(
                        id = video.id,
                        status = "IMPORTED",
                        videoFiles2 = mappedFiles,
                        durationSecs = resolvedDuration,
                        width = video.width,
                        height = video.height,
                        restrictedAccess = false,
                        licensing = Video.VideoLicensing.NOT_APPLICABLE,
                        contentType = "VIDEO",
                        segment = Segment.LISTED,
                        reviewStatus = ReviewStatusContainer.ReviewStatus.NOT_APPLICABLE,
                        creationDate = System.currentTimeMillis(),
                        modifiedDate = System.currentTimeMillis(),
                    )
                }
            }

        if (videoBundles.isNotEmpty()) {
            documentBundle.set<ObjectNode>("videoBundle", mapper.valueToTree(videoBundles))
        }

        // Each audio keeps all of its files that have non-blank URLs, and an audio left with no
        // files is dropped.
        val audioBundles =
            input.audioFiles.mapNotNull { audio ->
                val audioFiles =
                    audio.files.mapNotNull { audioFile ->
                        val url = audioFile.url
                        if (url.isNullOrBlank()) {
                            return@mapNotNull null
                        }
                        val key = toCacheKey(url)
                        val extension = extensionOf(url, "mp3")
                        val relativePath = "${audio.id}/a/$key.$extension"
                        val fileUrl = "https://audio-local.assets.example/$relativePath"

                        // Only an m4a extension maps to the M4A container; every other extension,
                        // including one that fell back to mp3, is written as MP3.
                        AudioFile(
                            qualityMetadata =
                                AudioQualityMetadata(
                                    container =
                                        when (extension.lowercase()) {
                                            "m4a" -> AudioProto.Container.M4A
                                            else -> AudioProto.Container.MP3
                                        },
                                ),
                            url = fileUrl,
                        )
                    }

                if (audioFiles.isEmpty()) {
                    null
                } else {
                    Audio(
                        id = audio.id,
                        brand = "",
                        status = "IMPORTED",
                        restrictedAccess = false,
                        licensing = AudioLicensingProto.AudioLicensing.NOT_APPLICABLE,
                        segment = AudioProto.Segment.LISTED,
                        files = audioFiles,
                        modifiedDate = System.currentTimeMillis(),
                        creationDate = System.currentTimeMillis(),
                    )
                }
            }

        if (audioBundles.isNotEmpty()) {
            documentBundle.set<ObjectNode>("audioBundles", mapper.valueToTree(audioBundles))
        }

        // Fonts nest three levels deep: family, style variant, file. Files with blank URLs are
        // dropped first, then variants left with no files, then families left with no variants.
        val fontBundles =
            input.fontFiles.mapNotNull { font ->
                val fontVariants =
                    font.fonts.mapNotNull { fontWeight ->
                        val fontFiles =
                            fontWeight.files.mapNotNull { fontFile ->
                                val url = fontFile.url
                                if (url.isNullOrBlank()) {
                                    return@mapNotNull null
                                }
                                val key = toCacheKey(url)
                                val extension = fontFormatExtension(fontFile.format.name)
                                // Example: family Inter with key abc123 and format TRUETYPE gives
                                // Inter.abc123.ttf under <font id>/0/, the same name prefetchFonts
                                // downloads to; fileUri keeps this relative path.
                                val fileName = "${font.name}.$key.$extension"
                                val relativePath = "${font.id}/0/$fileName"
                                val fileUrl = "https://font-public.assets.example/$relativePath"

                                // A format name that matches none of the listed ones becomes TTF,
                                // which matches the ttf fallback in fontFormatExtension, so the
                                // enum and the file extension agree.
                                FontFile(
                                    url = fileUrl,
                                    fileUri = relativePath,
                                    format =
                                        when (fontFile.format.name.uppercase()) {
                                            "TRUETYPE", "TTF" -> FontFormat.TTF
                                            "OTF", "OPENTYPE" -> FontFormat.OTF
                                            "WOFF" -> FontFormat.WOFF
                                            "WOFF2" -> FontFormat.WOFF2
                                            else -> FontFormat.TTF
                                        },
                                    sizeBytes = fontFile.sizeBytes,
                                )
                            }

                        if (fontFiles.isEmpty()) {
                            null
                        } else {
                            Font(
                                style =
                                    try {
                                        // valueOf throws IllegalArgumentException for a style name
                                        // the FontStyle enum lacks. That variant is then kept as
                                        // REGULAR instead of failing the whole bundle.
                                        FontStyle.valueOf(fontWeight.style.name)
                                    } catch (e: IllegalArgumentException) {
                                        LOG.logWarning(
                                            e,
                                            "Unknown font style: ${fontWeight.style.name}, using REGULAR",
                                        )
                                        FontStyle.REGULAR
                                    },
                                files = fontFiles,
                            )
                        }
                    }

                if (fontVariants.isEmpty()) {
                    null
                } else {
                    FontFamily(
                        id = font.id,
                        version = font.version,
                        name = font.name,
                        hidden = false,
                        needsLigatures = font.needsLigatures,
                        library = false,
                        premium = false,
                        fonts = fontVariants,
                    )
                }
            }

        if (fontBundles.isNotEmpty()) {
            documentBundle.set<ObjectNode>("fontFamilyBundles", mapper.valueToTree(fontBundles))
        }

        // Only raster and vector media become image bundles, because toImageMedia returns null for
        // any other kind of media.
        val imageBundles =
            input.mediaMap.mapNotNull { media ->
                val images = toImageMedia(media) ?: return@mapNotNull null
                val mediaId = images.id
                val files =
                    images.files.mapNotNull { imgFile ->
                        val url = imgFile.url
                        if (url.isBlank()) return@mapNotNull null
                        val key = toCacheKey(url)
                        // The extension comes from the MIME type when it is one of six known image
                        // types, and otherwise from the URL, with jpg as the default.
                        // prefetchImages derives it the same way, so the names line up.
                        val extension = mimeTypeExtension(imgFile.mimeType, url)
                        val fileName = "$mediaId/$key.$extension"
                        val fileUrl = "https://media.assets.example/$fileName"
                        // A missing MIME type is filled in from the extension, with any unknown
                        // extension written as image/jpeg. A missing quality becomes PRINT.
                        MediaFile(
                            quality = imgFile.quality ?: MediaProto.MediaQuality.PRINT,
                            page = 0,
                            url = fileUrl,
                            urlDenied = false,
                            width = imgFile.width,
                            height = imgFile.height,
                            watermarked = imgFile.watermarked,
                            spritesheet = imgFile.spritesheet,
                            mimeType =
                                imgFile.mimeType
                                    ?: when (extension.lowercase()) {
                                        "jpg", "jpeg" -> "image/jpeg"
                                        "png" -> "image/png"
                                        "webp" -> "image/webp"
                                        "svg" -> "image/svg+xml"
                                        "gif" -> "image/gif"
                                        "bmp" -> "image/bmp"
                                        else -> "image/jpeg"
                                    },
                        )
                    }.toList()
                // Media with no usable file is dropped entirely rather than written with an empty
                // file list.
                if (files.isEmpty()) {
                    return@mapNotNull null
                }
                val userContent =
                    MediaBundle(
                        version = images.version,
                        files = files,
                        importState = images.importStatus ?: MediaProto.MediaImportState.IMPORTED,
                        status = MediaProto.MediaIngestionStatus.APPROVED,
                        licensing = images.licensing ?: MediaProto.Licensing.FREE,
                        spritesheetMetadata = images.spritesheetMetadata,
                        modifiedDate = System.currentTimeMillis(),
                        listed = false,
                        background = false,
                        cutout = false,
                        isolated = false,
                        photoholder = false,
                        textholder = false,
                        repeating = false,
                        recolorable = false,
                    )
                // A null licensingInfo, or any type other than the two listed, becomes free
                // licensing; standard licensing carries the media id.
                val licensingInfo =
                    when (images.licensingInfo?.type) {
                        MediaProto.LicensingInfo.Type.NOT_APPLICABLE -> LicensingInfo.NotApplicableLicensing
                        MediaProto.LicensingInfo.Type.STANDARD -> LicensingInfo.StandardLicensing(mediaId)
                        else -> LicensingInfo.FreeLicensing
                    }
                Media(
                    id = mediaId,
                    brand = images.brand ?: "",
                    type = images.type,
                    bundle = userContent,
                    segment = MediaProto.MediaSegment.LISTED,
                    deactivated = false,
                    oneTimeUseDiscountable = false,
                    licensing = licensingInfo,
                    restrictedAccess = false,
                    created = System.currentTimeMillis(),
                    updated = System.currentTimeMillis(),
                )
            }
        // This list is serialized to an ArrayNode first, so its size is checked after
        // serialization, and the key is set only when the array has entries.
        val mediaFiles = mapper.valueToTree<JsonNode>(imageBundles) as ArrayNode

        if (mediaFiles.size() > 0) {
            documentBundle.set<ObjectNode>("mediaBundles", mediaFiles)
        }
        // writeText replaces the whole file in a single call and uses UTF-8.
        documentBundleFile.writeText(mapper.writeValueAsString(documentBundle))
    }

    /**
     * Schedules one job for each video whose selected variant has a non-blank URL, runs all jobs
     * at once, and returns the job count after every job has finished. If a job fails,
     * coroutineScope cancels the rest and the exception propagates, so no count is returned.
     */
    internal suspend fun prefetchVideos(bundleDir: File, videoFiles: List<DocumentBaseProto.VideoFilesProto>, span: TraceSpan): Int {
        if (videoFiles.isEmpty()) return 0
        val downloads =
            videoFiles.mapNotNull { video ->
                val targetDir = resolveInside(bundleDir, "videos/${video.id}/v").apply { mkdirs() }
                val selected = videoVariantSelector.selectVariant(video.files) ?: return@mapNotNull null
                val url = selected.url
                if (url.isNullOrBlank()) {
                    return@mapNotNull null
                }
                LOG.logDebug("Video ${video.id}: selected ${selected.width}x${selected.height} (best of ${video.files.size} variants)")
                val key = toCacheKey(url)
                val extension = extensionOf(url, "mp4")

                val isLocal = url.isLocalAndroidUrl()
                // Loopback URLs get no cache file name. Remote ones are named by video id and
                // chosen size, for example remote_V1_1920_1080.mp4.
                val cacheFileName = if (isLocal) null else "remote_${video.id}_${selected.width}_${selected.height}.$extension"

                // VideoAssetDownloadJob is an import alias of VideoDownloadJob, the job type that
                // carries isLocal.
                VideoAssetDownloadJob(
                    url = url,
                    targetFile = File(targetDir, "$key.$extension"),
                    metaFile = File(targetDir, "$key.$extension.meta"),
                    isLocal = isLocal,
                    cacheFileName = cacheFileName,
                )
            }

        if (downloads.isEmpty()) {
            return 0
        }

        // coroutineScope waits for all async children, and awaitAll rethrows the first failure.
        coroutineScope {
            downloads.map { job ->
                async {
                    // Loopback videos are copied from their resolved path, falling back to HTTP;
                    // all other videos are downloaded.
                    if (job.isLocal) {
                        copyLocalVideo(job.url, job.targetFile, job.metaFile, span)
                    } else {
                        downloadFile(job.url, job.targetFile, job.metaFile, MediaFileType.VIDEO, span, job.cacheFileName)
                    }
                }
            }.awaitAll()
        }

        return downloads.size
    }

    /**
     * Unlike videos, every audio file with a non-blank URL is fetched, into
     * audio/<id>/a/<key>.<ext>, with mp3 as the default extension.
     */
    internal suspend fun prefetchAudio(bundleDir: File, audioFiles: List<DocumentBaseProto.AudioFilesProto>, span: TraceSpan): Int {
        if (audioFiles.isEmpty()) {
            return 0
        }

        val downloads =
            audioFiles.flatMap { audio ->
                val targetDir = resolveInside(bundleDir, "audio/${audio.id}/a").apply { mkdirs() }
                audio.files.mapNotNull { audioFile ->
                    val url = audioFile.url
                    if (url.isNullOrBlank()) {
                        null
                    } else {
                        val key = toCacheKey(url)
                        val extension = extensionOf(url, "mp3")
                        // The cache file name depends only on the audio id and the extension, so
                        // two files of one audio with the same extension share it.
                        DownloadJob(
                            url = url,
                            targetFile = File(targetDir, "$key.$extension"),
                            metaFile = File(targetDir, "$key.$extension.meta"),
                            cacheFileName = "audio_${audio.id}.$extension",
                        )
                    }
                }
            }

        if (downloads.isEmpty()) {
            return 0
        }

        coroutineScope {
            downloads.map { job ->
                async {
                    downloadFile(job.url, job.targetFile, job.metaFile, MediaFileType.AUDIO, span, job.cacheFileName)
                }
            }.awaitAll()
        }

        return downloads.size
    }

    /**
     * Fetches every non-blank font file of every variant into fonts/<font id>/0/, using the same
     * name pattern that writeDocumentBundle writes.
     */
    internal suspend fun prefetchFonts(bundleDir: File, input: LocalVideoPlaybackProto.DocumentInput, span: TraceSpan): Int {
        if (input.fontFiles.isEmpty()) {
            return 0
        }

        val downloads =
            input.fontFiles.flatMap { font ->
                val targetDir = resolveInside(bundleDir, "fonts/${font.id}/0").apply { mkdirs() }
                font.fonts.flatMap { fontWeight ->
                    fontWeight.files.mapNotNull { fontFile ->
                        val url = fontFile.url
                        if (url.isNullOrBlank()) {
                            null
                        } else {
                            val extension = fontFormatExtension(fontFile.format.name)
                            val key = toCacheKey(url)
                            // The file names also go through resolveInside because they contain
                            // font.name. A name such as ../x resolves outside fonts/<id>/0 and
                            // throws IllegalArgumentException while the job list is built, before
                            // any download starts.
                            FontDownloadJob(
                                url = url,
                                targetFile = resolveInside(targetDir, "${font.name}.$key.$extension"),
                                metaFile = resolveInside(targetDir, "${font.name}.$key.$extension.meta"),
                                cacheFileName = "font_${font.id}_$key.$extension",
                            )
                        }
                    }
                }
            }

        if (downloads.isEmpty()) {
            return 0
        }

        coroutineScope {
            downloads.map { job ->
                async {
                    downloadFile(job.url, job.targetFile, job.metaFile, MediaFileType.FONT, span, job.cacheFileName)
                }
            }.awaitAll()
        }

        return downloads.size
    }

    /**
     * Images come only from raster and vector media. Loopback URLs are copied locally and all
     * others downloaded, with jobs and counts handled as in prefetchVideos.
     */
    internal suspend fun prefetchImages(bundleDir: File, input: LocalVideoPlaybackProto.DocumentInput, span: TraceSpan): Int {
        val images = input.mediaMap.mapNotNull { toImageMedia(it) }
        if (images.isEmpty()) return 0
        val downloads =
            images.flatMap { img ->
                val targetDir = resolveInside(bundleDir, "images/${img.id}").apply { mkdirs() }
                img.files.mapNotNull { file ->
                    val url = file.url
                    if (url.isNullOrBlank()) return@mapNotNull null
                    val key = toCacheKey(url)
                    val extension = mimeTypeExtension(file.mimeType, url)
                    val isLocal = url.isLocalAndroidUrl()
                    // Example: a remote image M1 of 800x600 with MIME type image/png is cached as
                    // image_M1_800_600.png.
                    val cacheFileName = if (isLocal) null else "image_${img.id}_${file.width}_${file.height}.$extension"
                    VideoDownloadJob(
                        url = url,
                        targetFile = File(targetDir, "$key.$extension"),
                        metaFile = File(targetDir, "$key.$extension.meta"),
                        isLocal = isLocal,
                        cacheFileName = cacheFileName,
                    )
                }
            }
        if (downloads.isEmpty()) return 0
        coroutineScope {
            downloads.map { job ->
                async {
                    if (job.isLocal) {
                        copyLocalImage(job.url, job.targetFile, job.metaFile, span)
                    } else {
                        downloadFile(job.url, job.targetFile, job.metaFile, MediaFileType.IMAGE, span, job.cacheFileName)
                    }
                }
            }.awaitAll()
        }
        return downloads.size
    }

    internal fun createBundleId(): String {
        // A UUID string starts with 8 hex digits, so ids look like nve_ followed by 8 hex
        // characters, for example nve_3f2a9c1b.
        return "nve_${UUID.randomUUID().toString().take(8)}"
    }

    /**
     * Returns baseDir/relativePath, and throws IllegalArgumentException when the canonical result
     * is neither baseDir itself nor inside it. Canonical paths resolve .. and symbolic links, so
     * with base /cache/nve_ab, the path videos/../../x resolves to /cache/x and is rejected.
     */
    private fun resolveInside(baseDir: File, relativePath: String): File {
        val base = baseDir.canonicalFile
        val resolved = File(base, relativePath).canonicalFile
        // Comparing against base plus a separator stops a sibling such as /cache/nve_ab2 from
        // passing a plain prefix test for /cache/nve_ab.
        if (resolved != base && !resolved.path.startsWith(base.path + File.separator)) {
            throw IllegalArgumentException("Path is outside of the bundle directory: $relativePath")
        }
        // The returned File is built from the original, non-canonical baseDir and relativePath.
        return File(baseDir, relativePath)
    }

    /**
     * Derives a short file key. Loopback URLs always hash to 16 hex characters. For a remote URL,
     * the last path segment without its query is used as is when it is 6 to 20 letters or digits;
     * anything else hashes to 10 hex characters. Example: .../abc123XYZ?sig=1 gives abc123XYZ,
     * while .../clip.mp4 fails the pattern because of the dot and is hashed.
     */
    private fun toCacheKey(url: String): String {
        if (url.isLocalAndroidUrl()) {
            return md5Hex(url, 8)
        }
        val path = url.substringAfterLast("/", url)
        val fileName = path.substringBefore("?", path).trim()
        val regex = "[a-zA-Z0-9]{6,20}".toRegex()
        return if (regex.matches(fileName)) fileName else md5Hex(url, 5)
    }

    private fun extensionOf(url: String, default: String): String {
        val clean = url.substringBefore("?", url)
        val ext = clean.lastIndexOf(".").takeIf { it > 0 && it < clean.length - 1 }?.let { clean.substring(it + 1).lowercase() } ?: default
        val regex = "[a-z0-9]{1,10}".toRegex()
        return if (regex.matches(ext)) ext else default
    }

    /**
     * Prefers the extension implied by one of six known image MIME types, compared without regard
     * to case. Any other or missing type falls back to the URL's extension, with jpg as the
     * default.
     */
    private fun mimeTypeExtension(mimeType: String?, url: String): String {
        return when (mimeType?.lowercase()) {
            "image/jpeg" -> "jpg"
            "image/png" -> "png"
            "image/webp" -> "webp"
            "image/svg+xml" -> "svg"
            "image/gif" -> "gif"
            "image/bmp" -> "bmp"
            else -> null
        } ?: extensionOf(url, "jpg")
    }

    /**
     * Keys a local file by its absolute path, size and last-modified time, so a changed file at
     * the same path gets a new name. The result is nve_local_ plus 16 hex characters and the
     * extension.
     */
    private fun localCacheKey(sourceFile: File, extension: String): String {
        val key = "${sourceFile.absolutePath}:${sourceFile.length()}:${sourceFile.lastModified()}"
        return "nve_local_${md5Hex(key, 8)}.$extension"
    }

    /**
     * length counts digest bytes, not characters. Each byte becomes two lowercase hex digits, so 8
     * gives 16 characters and 5 gives 10, up to 32 characters for all 16 MD5 bytes.
     */
    private fun md5Hex(value: String, length: Int): String {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(value.toByteArray(Charsets.UTF_8))
        // For a negative Byte, %x formats the unsigned value, so each byte always yields exactly
        // two characters.
        return bytes.take(length).joinToString(separator = "") { "%02x".format(it) }
    }

    private fun String.isLocalAndroidUrl(): Boolean {
        return startsWith("http://localhost") || startsWith("http://127.0.0.1")
    }

    /**
     * Maps a media entry to ImageMedia and tags it RASTER or VECTOR by its subtype. Any other
     * subtype gives null, and the callers drop it.
     */
    private fun toImageMedia(file: MediaFilesProto): ImageMedia? {
        return when (file) {
            is RasterFilesProto ->
                ImageMedia(
                    id = file.id,
                    version = file.version,
                    brand = file.brand,
                    importStatus = file.importStatus,
                    licensing = file.licensing,
                    licensingInfo = file.licensingInfo,
                    type = MediaType.RASTER,
                    files = file.files,
                    spritesheetMetadata = null,
                )
            is VectorFilesProto ->
                ImageMedia(
                    id = file.id,
                    version = file.version,
                    brand = file.brand,
                    importStatus = file.importStatus,
                    licensing = file.licensing,
                    licensingInfo = file.licensingInfo,
                    type = MediaType.VECTOR,
                    files = file.files,
                    spritesheetMetadata = file.spritesheetMetadata,
                )
            else -> null
        }
    }

    /**
     * The match ignores case, and any unknown format falls back to ttf. So WOFF2 gives woff2, and
     * an unrecognised name gives ttf.
     */
    private fun fontFormatExtension(format: String): String {
        return when (format.lowercase()) {
            "ttf", "truetype" -> "ttf"
            "otf", "opentype" -> "otf"
            "woff" -> "woff"
            "woff2" -> "woff2"
            else -> "ttf"
        }
    }

    /** Prepares a bundle of [documentInput]: its document and the assets it names, fetched into a new folder. */
    suspend fun prepareBundle(parentSpan: TraceSpan, documentInput: LocalVideoPlaybackProto.DocumentInput): PrepareResult =
        PrepareBundleCoroutine(this, parentSpan, documentInput).prepare()

    /** Deletes a prepared bundle's folder. */
    suspend fun cleanupBundle(bundlePath: String) {
        // deleteRecursively returns false instead of throwing when something could not be deleted,
        // and that result is discarded here.
        withContext(dispatchersProvider.io()) { File(bundlePath).deleteRecursively() }
    }

    /**
     * Deletes the file that sessionCache returns for key and hands back delete's Boolean result.
     */
    private fun clearCacheFile(key: String) = sessionCache.getSessionFile(key).delete()

    /**
     * Runs the deletion on the io dispatcher and ignores whether the file existed or was removed.
     */
    suspend fun clearCacheEntry(key: String) {
        withContext(dispatchersProvider.io()) {
            clearCacheFile(key)
        }
    }
}
