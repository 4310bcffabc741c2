/*
 * Serves a video database interface to a web layer. Videos captured on the device are first staged
 * in an in-memory store, are later imported through the per-user video info repository, and can be
 * queried by id in between. Insert stages a gallery video and import moves a staged entry into the
 * repository. The three lookup handlers all go through findPersistedVideos, which builds staged
 * videos from memory, fetches the rest from the repository, and merges both lists. Each
 * subscription a handler makes is added to disposables, and staged entries are dropped whenever a
 * page starts.
 */
package com.lorretor.crossplatform.video.plugins

import com.lorretor.crossplatform.common.plugin.ErrorFallback
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.VideoDatabaseHostServiceClientProto.VideoDatabaseService
import com.lorretor.crossplatform.video.dto.FindVideosByIdsRequest
import com.lorretor.crossplatform.video.dto.FindVideosByIdsResponse
import com.lorretor.crossplatform.video.dto.GetVideoBatchRequest
import com.lorretor.crossplatform.video.dto.GetVideoBatchResponse
import com.lorretor.crossplatform.video.dto.GetVideoRequest
import com.lorretor.crossplatform.video.dto.GetVideoResponse
import com.lorretor.crossplatform.video.dto.IdType
import com.lorretor.crossplatform.video.dto.ImportVideoRequest
import com.lorretor.crossplatform.video.dto.ImportVideoResponse
import com.lorretor.crossplatform.video.dto.InsertVideoRequest
import com.lorretor.crossplatform.video.dto.InsertVideoResponse
import com.lorretor.crossplatform.video.dto.PersistedVideo
import com.lorretor.crossplatform.video.dto.VideoId
import com.lorretor.video.model.LocalVideoRef
import com.lorretor.video.model.RemoteVideoRef
import com.lorretor.video.model.VideoRef
import gallery.SourceId
import gallerymedia.GalleryMediaDiskReader
import galleryvideo.GalleryVideoReader
import intercepturl.LocalInterceptUrlFactory
import lowres.LowResolutionCopyManager
import providers.GalleryMediaReaderProvider
import reactive.Single
import reactivekotlin.plusAssign
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import usercontext.UserContextManager
import videoinfo.VideoInfoRepositoryCache
import videostore.PersistedVideoEntry
import videostore.PersistedVideoMapper
import videostore.PersistedVideoMerger
import videourl.FileUriResolver

/**
 * galleryVideoReader and galleryMediaDiskReader are plain constructor parameters without val; the
 * handler objects below capture them while the properties are initialized.
 */
class CordovaVideoDatabasePlugin(
    val userContextManager: UserContextManager,
    val videoInfoRepositoryCache: VideoInfoRepositoryCache,
    val lowResolutionCopyManager: GalleryMediaReaderProvider<LowResolutionCopyManager>,
    val localVideoUrlFactory: GalleryMediaReaderProvider<FileUriResolver>,
    val localInterceptUrlFactory: GalleryMediaReaderProvider<LocalInterceptUrlFactory>,
    galleryVideoReader: GalleryMediaReaderProvider<GalleryVideoReader>,
    galleryMediaDiskReader: GalleryMediaDiskReader,
    val inMemoryVideoPersistence: InMemoryVideoPersistence,
    options: CrossplatformGeneratedService.Options,
) : VideoDatabaseService(options) {

    /**
     * Stages a device video in memory so it can be listed and played before the import handler
     * moves it into the repository.
     */
    private val insertVideoHandler =
        object : ServiceHandler<InsertVideoRequest, InsertVideoResponse> {
            override fun process(
                request: InsertVideoRequest,
                callback: ServiceCallback<InsertVideoResponse>,
                serviceContext: ServiceContext?
            ) {
                val video = request.video

                // requireNotNull and require throw straight out of process, so these two failures
                // never reach the callback.
                val sourceRef = requireNotNull(
                    video.sourceRef
                ) {
                    "Cannot persist a video without a source id."
                }

                require(sourceRef.source == "DEVICE") {
                    "Cannot persisted a non-device video."
                }

                // Only the first part of the source id is used as the gallery content id.
                val sourceIdParts = sourceRef.id.split(*charArrayOf())
                val contentId = sourceIdParts[0]

                // Look the video up in the gallery first, then fall back to reading it from disk.
                disposables += galleryVideoReader.get().findVideo(contentId)
                    .switchIfEmpty(galleryMediaDiskReader.readGalleryVideo(contentId))
                    .toSingle()
                    .subscribe { galleryVideo, error ->
                        if (galleryVideo != null) {
                            // The entry is keyed by the request's video id, which the import and
                            // lookup handlers later pass to find.
                            val key = request.video.id
                            val entry = PersistedVideoEntry(video, galleryVideo)
                            inMemoryVideoPersistence.put(key, entry)

                            // The response is sent only after the entry is stored, so a lookup
                            // issued after this result already sees the staged video.
                            callback.onResult(InsertVideoResponse, null)
                        }
                        // A failed gallery or disk read is reported through onError, and nothing
                        // is stored.
                        if (error != null) {
                            callback.onError(error)
                        }
                    }
            }
        }

    private val getVideoHandler =
        object : ServiceHandler<GetVideoRequest, GetVideoResponse> {
            override fun process(
                request: GetVideoRequest,
                callback: ServiceCallback<GetVideoResponse>,
                serviceContext: ServiceContext?
            ) {
                // The single id is wrapped in a one-element list, and first() takes its result.
                // first() throws on an empty list.
                disposables += findPersistedVideos(
                    listOf(toVideoRef(request.id))
                ).map { it.first() }.subscribe { persistedVideo, throwable ->
                    when {
                        // Any failure, including a missing user from findPersistedVideos, is
                        // answered with a null video instead of an error.
                        throwable != null -> {
                            callback.onResult(GetVideoResponse(null), null)
                        }
                        persistedVideo != null -> {
                            callback.onResult(GetVideoResponse(persistedVideo), null)
                        }
                    }
                }
            }
        }

    private val getVideoBatchHandler =
        object : ServiceHandler<GetVideoBatchRequest, GetVideoBatchResponse> {
            override fun process(
                request: GetVideoBatchRequest,
                callback: ServiceCallback<GetVideoBatchResponse>,
                serviceContext: ServiceContext?
            ) {
                // The ids are mapped with toVideoRef, so source ids and "local:" ids both become
                // LocalVideoRef.
                val videoIds = request.ids.map { toVideoRef(it) }

                disposables += findPersistedVideos(videoIds).subscribe { persistedVideos, throwable ->
                    when {
                        // On failure the batch is answered with an empty list rather than through
                        // onError.
                        throwable != null -> {
                            callback.onResult(GetVideoBatchResponse(emptyList()), null)
                        }
                        persistedVideos != null -> {
                            callback.onResult(GetVideoBatchResponse(persistedVideos), null)
                        }
                    }
                }
            }
        }

    private val importVideoHandler =
        object : ServiceHandler<ImportVideoRequest, ImportVideoResponse> {
            override fun process(
                request: ImportVideoRequest,
                callback: ServiceCallback<ImportVideoResponse>,
                serviceContext: ServiceContext?
            ) {
                // Without a current user the import fails through onError before any store is
                // touched.
                val userContext = userContextManager.currentUserContext()
                if (userContext == null) {
                    callback.onError(IllegalStateException("Missing user"))
                    return
                }

                val videoInfoRepository =
                    videoInfoRepositoryCache.forUser(userContext)

                val persistenceLookup =
                    inMemoryVideoPersistence.find(request.remoteId)
                // An id with no staged entry is answered with success and no repository call, so
                // repeating an import after it has completed is harmless.
                if (persistenceLookup !is PersistenceLookup.Persisted) {
                    callback.onResult(ImportVideoResponse, null)
                    return
                }

                // The staged gallery video is imported under the same remote id the caller used.
                disposables += videoInfoRepository.importGalleryVideo(
                    persistenceLookup.entry.galleryVideo,
                    request.remoteId
                ).subscribe { videoInfo, throwable ->
                    if (videoInfo != null) {
                        // The entry leaves memory only after the repository returns the video
                        // info. From then on, lookups for this id go to the repository.
                        inMemoryVideoPersistence.remove(request.remoteId)
                        lowResolutionCopyManager.get().createCopyIfNeeded(videoInfo)

                        callback.onResult(ImportVideoResponse, null)
                    }
                    if (throwable != null) {
                        callback.onError(throwable)
                    }
                }
            }
        }

    private val findVideosByIdsHandler =
        object : ServiceHandler<FindVideosByIdsRequest, FindVideosByIdsResponse> {
            override fun process(
                request: FindVideosByIdsRequest,
                callback: ServiceCallback<FindVideosByIdsResponse>,
                serviceContext: ServiceContext?
            ) {
                // Same path as the batch handler: ids go through toVideoRef and
                // findPersistedVideos, and failures become an empty list.
                val videoIds = request.ids.map { toVideoRef(it) }

                disposables += findPersistedVideos(videoIds).subscribe { persistedVideos, throwable ->
                    when {
                        throwable != null -> {
                            callback.onResult(FindVideosByIdsResponse(emptyList()), null)
                        }
                        persistedVideos != null -> {
                            callback.onResult(FindVideosByIdsResponse(persistedVideos), null)
                        }
                    }
                }
            }
        }

    // Videos still held in memory are answered locally; the others are resolved through the video info repository.
    private fun findPersistedVideos(videoIds: List<VideoRef>): Single<List<PersistedVideo>> {
        // run makes the current user context the receiver, so this is the user, and the plugin
        // itself is named this@CordovaVideoDatabasePlugin. With no user the whole call becomes
        // Single.error.
        return userContextManager.currentUserContext()?.run {
            val videoInfoRepository =
                videoInfoRepositoryCache.forUser(this)

            // The staged store is looked up once per id. Persisted results are built locally, and
            // NotPersisted results are passed to the repository.
            val inMemoryPersistedVideos =
                videoIds.map { inMemoryVideoPersistence.find(it.id) }

            val persistedVideos =
                videoIds.map { inMemoryVideoPersistence.find(it.id) }

            // Each staged entry is turned into a PersistedVideo from the request's video data plus
            // a local file URL.
            val persistedStreams =
                persistedVideos.filterIsInstance<PersistenceLookup.Persisted>()
                    .map {
                        val entry = it.entry
                        // If the resolver returns null, listOfNotNull leaves videoUrls empty
                        // instead of holding a null.
                        val videoUrl: String? = localVideoUrlFactory.get().resolve(entry.galleryVideo.id)
                        val video = entry.video

                        // Durations fall back to the gallery video's length in microseconds
                        // divided down to seconds. For example, durationUs 90_000_000 gives 90 for
                        // both durationMs and durationSecs when the request has no durationSecs.
                        PersistedVideo(
                            id = video.id,
                            status = video.status,
                            posterframeUrls = video.posterframeUrls,
                            videoUrls = listOfNotNull(videoUrl),
                            title = video.title,
                            durationMs = video.durationSecs?.toInt() ?: (entry.galleryVideo.durationUs / 1_000_000).toInt(),
                            durationSecs = video.durationSecs ?: (entry.galleryVideo.durationUs / 1_000_000).toDouble(),
                            width = video.width,
                            height = video.height,
                            contentType = video.contentType,
                            description = video.description
                        )
                    }

            // The same "local:" prefix rule as toVideoRef decides whether an unstaged id is looked
            // up as a local or a remote video.
            val publishedVideoRefs =
                inMemoryPersistedVideos
                    .filterIsInstance<PersistenceLookup.NotPersisted>()
                    .map {
                        val remoteId = it.remoteId
                        val videoRef: VideoRef =
                            if (remoteId.startsWith("local:")) LocalVideoRef(remoteId)
                            else RemoteVideoRef(remoteId)
                        videoRef
                    }

            // Only unstaged refs are queried. Their results are mapped and replaced by
            // ErrorFallback(2) on error, and then PersistedVideoMerger combines them with the
            // staged videos built above.
            videoInfoRepository.findVideoInfos(publishedVideoRefs)
                .map(PersistedVideoMapper(this@CordovaVideoDatabasePlugin))
                .onErrorReturn(ErrorFallback(2))
                .map(PersistedVideoMerger(persistedStreams))
        } ?: Single.error(IllegalStateException("Missing user"))
    }

    /**
     * Each getter returns the same handler instance every time, created once with the plugin.
     */
    override fun getInsertVideo() = insertVideoHandler

    override fun getGetVideo() = getVideoHandler

    override fun getGetVideoBatch() = getVideoBatchHandler

    override fun getImportVideo() = importVideoHandler

    override fun getFindVideosByIds() = findVideosByIdsHandler

    /**
     * Starting a page empties the staged store, so videos inserted but not yet imported are no
     * longer found, and a later import of them answers success without importing.
     */
    override fun onPageStarted() {
        inMemoryVideoPersistence.videos.clear()
    }

    /**
     * Converts a request id into the ref type the repository and the staged store expect.
     */
    private fun toVideoRef(remoteId: VideoId): VideoRef =
        when (remoteId.type) {
            // For source ids, the first part and an optional second part form a SourceId, whose
            // key is prefixed with "local:".
            IdType.SOURCE -> {
                val sourceIdParts = remoteId.id.split(*charArrayOf())
                val sourceId = SourceId(sourceIdParts[0], sourceIdParts.getOrNull(1))
                LocalVideoRef("local:" + sourceId.key())
            }
            // Remote ids that already carry the "local:" prefix are still treated as local refs.
            IdType.REMOTE -> {
                val videoId = remoteId.id
                if (videoId.startsWith("local:")) LocalVideoRef(videoId)
                else RemoteVideoRef(videoId)
            }
        }
}
