/*
 * Serves video database requests from a cross-platform layer. Device videos can be inserted into a
 * session-scoped in-memory store, looked up one at a time or in batches, and imported into the
 * current user's video repository. Each handler is an ActionHandler field that answers through its
 * callback and adds its Rx subscription to the inherited compositeDisposable. Every lookup goes
 * through findVideos, which answers ids held in the in-memory store directly and asks the user's
 * repository for the rest once the local media read permission request completes. Import moves an
 * entry out of the store, and onPageStarted empties it.
 */
package com.lorretor.crossplatform.video.plugins

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions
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
import com.lorretor.permissions.LocalMediaReadPermissionsHelper
import com.lorretor.video.model.LocalVideoRef
import com.lorretor.video.model.RemoteVideoRef
import com.lorretor.video.model.VideoRef
import gallery.SourceId
import gallerydisk.GalleryMediaDiskReader
import galleryvideo.GalleryVideoReader
import intercept.LocalInterceptUrlFactory
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import lowres.LowResolutionCopyManager
import posterframe.PosterframeSpec
import usercontext.UserContextManager
import videoinfo.VideoInfoRepositoryCache
import videopersistence.InMemoryVideo
import videourl.LocalVideoUrlFactory
import webview.AdvertisingIdProvider

/**
 * Dependencies typed ib.a_2 are read with get() inside each handler or lookup rather than at
 * construction. The gallery readers are plain constructor parameters captured by the insert
 * handler.
 */
internal class VideoDatabaseServiceImpl(
    private val userContextManager: UserContextManager,
    private val videoInfoRepositoryCache: VideoInfoRepositoryCache,
    private val lowResolutionCopyManager: ib.a_2<LowResolutionCopyManager>,
    private val localVideoUrlFactory: ib.a_2<LocalVideoUrlFactory>,
    private val localInterceptUrlFactory: ib.a_2<LocalInterceptUrlFactory>,
    galleryVideoReader: ib.a_2<GalleryVideoReader>,
    galleryMediaDiskReader: GalleryMediaDiskReader,
    private val inMemoryVideoPersistence: InMemoryVideoPersistence,
    options: ServiceOptions,
    private val localMediaReadPermissionsHelper: LocalMediaReadPermissionsHelper,
) : CrossplatformGeneratedService(options), VideoDatabaseService, AdvertisingIdProvider {

    /**
     * Stores a device video in memory together with its gallery record, so later lookups can serve
     * it before it is imported. The two argument checks throw from process itself and never reach
     * the callback.
     */
    override val insertVideo: ActionHandler<InsertVideoRequest, InsertVideoResponse> =
        object : ActionHandler<InsertVideoRequest, InsertVideoResponse> {
            override fun process(
                argument: InsertVideoRequest,
                callback: ResponseCallback<InsertVideoResponse>,
                context: RequestContext?,
            ) {
                val video = argument.video
                val sourceRef = video.sourceRef
                    ?: throw IllegalArgumentException("Cannot persist a video without a source id.")
                require(sourceRef.source == "DEVICE") {
                    "Cannot persisted a non-device video."
                }
                // The source id string is parsed, and only its local id is passed to the readers.
                val mediaId = SourceId.parse(sourceRef.id).localId
                // Falls back to the disk reader when the gallery has no entry for the media id
                compositeDisposable += galleryVideoReader.get().readVideo(mediaId)
                    .switchIfEmpty(galleryMediaDiskReader.readVideo(mediaId))
                    .toSingle()
                    .subscribe { galleryVideo, error ->
                        if (galleryVideo != null) {
                            // The entry is keyed by the video's own id, which is the id that
                            // importVideo and findVideos later pass to find.
                            inMemoryVideoPersistence.put(argument.video.id, InMemoryVideo(video, galleryVideo))
                            callback.onResult(InsertVideoResponse, null)
                        }
                        // If neither reader has the video, toSingle signals
                        // NoSuchElementException, and that error is reported here.
                        if (error != null) {
                            callback.onError(error)
                        }
                    }
            }
        }

    /**
     * Looks up one id. An empty result makes first() throw inside map, so a missing video and any
     * lookup error both answer GetVideoResponse(null) instead of calling onError.
     */
    override val getVideo: ActionHandler<GetVideoRequest, GetVideoResponse> =
        object : ActionHandler<GetVideoRequest, GetVideoResponse> {
            override fun process(
                argument: GetVideoRequest,
                callback: ResponseCallback<GetVideoResponse>,
                context: RequestContext?,
            ) {
                compositeDisposable += findVideos(listOf(toVideoRef(argument.id)))
                    .map { videos -> videos.first() }
                    .subscribe { video, error ->
                        if (error != null) {
                            callback.onResult(GetVideoResponse(null), null)
                        } else if (video != null) {
                            callback.onResult(GetVideoResponse(video), null)
                        }
                    }
            }
        }

    /**
     * Every error, including a missing user or a failed permission request, produces an empty list
     * through onResult, so callers cannot tell a failure from no matches.
     */
    override val getVideoBatch: ActionHandler<GetVideoBatchRequest, GetVideoBatchResponse> =
        object : ActionHandler<GetVideoBatchRequest, GetVideoBatchResponse> {
            override fun process(
                argument: GetVideoBatchRequest,
                callback: ResponseCallback<GetVideoBatchResponse>,
                context: RequestContext?,
            ) {
                val videoRefs = argument.ids.map { toVideoRef(it) }
                compositeDisposable += findVideos(videoRefs)
                    .subscribe { videos, error ->
                        if (error != null) {
                            callback.onResult(GetVideoBatchResponse(emptyList()), null)
                        } else if (videos != null) {
                            callback.onResult(GetVideoBatchResponse(videos), null)
                        }
                    }
            }
        }

    /**
     * Moves a previously inserted video from memory into the current user's repository, then
     * starts a low-resolution copy once the repository returns its info.
     */
    override val importVideo: ActionHandler<ImportVideoRequest, ImportVideoResponse> =
        object : ActionHandler<ImportVideoRequest, ImportVideoResponse> {
            override fun process(
                argument: ImportVideoRequest,
                callback: ResponseCallback<ImportVideoResponse>,
                context: RequestContext?,
            ) {
                val userContext = userContextManager.currentUserContext()
                if (userContext == null) {
                    callback.onError(IllegalStateException("Missing user"))
                } else {
                    val videoInfoRepository = videoInfoRepositoryCache.get(userContext)
                    val lookup = inMemoryVideoPersistence.find(argument.remoteId)
                    // An id that was never inserted, or was already imported or cleared, still
                    // answers success without touching the repository.
                    if (lookup !is VideoLookup.Found) {
                        callback.onResult(ImportVideoResponse, null)
                    } else {
                        // The entry is removed before the import starts, so the id is no longer
                        // served from memory whether or not the import succeeds.
                        inMemoryVideoPersistence.remove(argument.remoteId)
                        compositeDisposable += videoInfoRepository
                            .importVideo(lookup.video.galleryVideo, argument.remoteId)
                            .subscribe { videoInfo, error ->
                                if (videoInfo != null) {
                                    // The copy is requested before the response is sent. Only the
                                    // repository's result or error reaches the callback.
                                    lowResolutionCopyManager.get().createLowResolutionCopy(videoInfo)
                                    callback.onResult(ImportVideoResponse, null)
                                }
                                if (error != null) {
                                    callback.onError(error)
                                }
                            }
                    }
                }
            }
        }

    /**
     * Behaves like getVideoBatch, with the same id conversion, the same lookup and an empty list
     * on error.
     */
    override val findVideosByIds: ActionHandler<FindVideosByIdsRequest, FindVideosByIdsResponse> =
        object : ActionHandler<FindVideosByIdsRequest, FindVideosByIdsResponse> {
            override fun process(
                argument: FindVideosByIdsRequest,
                callback: ResponseCallback<FindVideosByIdsResponse>,
                context: RequestContext?,
            ) {
                val videoRefs = argument.ids.map { toVideoRef(it) }
                compositeDisposable += findVideos(videoRefs)
                    .subscribe { videos, error ->
                        if (error != null) {
                            callback.onResult(FindVideosByIdsResponse(emptyList()), null)
                        } else if (videos != null) {
                            callback.onResult(FindVideosByIdsResponse(videos), null)
                        }
                    }
            }
        }

    /**
     * Builds the combined result for a list of refs. In-memory entries are converted eagerly when
     * this method is called. The repository query and the merge run only on subscription, after
     * the permission request completes.
     */
    private fun findVideos(videoRefs: List<VideoRef>): Single<List<PersistedVideo>> {
        // Without a current user the whole lookup fails, and each caller turns that into an empty
        // or null response.
        val userContext = userContextManager.currentUserContext()
            ?: return Single.error(IllegalStateException("Missing user"))
        val videoInfoRepository = videoInfoRepositoryCache.get(userContext)
        val lookups = videoRefs.map { inMemoryVideoPersistence.find(it.id) }
        // Videos inserted in this session are answered from memory, the rest from the repository
        val inMemoryVideos = videoRefs.map { inMemoryVideoPersistence.find(it.id) }
            .filterIsInstance<VideoLookup.Found>()
            .map { found ->
                val inMemoryVideo = found.video
                // The playback URL comes from the gallery file path, not from anything stored on
                // the video.
                val url = localVideoUrlFactory.get().createUrl(inMemoryVideo.galleryVideo.path)
                val video = inMemoryVideo.video
                val galleryVideo = inMemoryVideo.galleryVideo
                // Videos without posterframes of their own get a single intercept URL built from
                // the gallery path with the default spec.
                val posterframeUrls = video.posterframeUrls.ifEmpty {
                    listOf(localInterceptUrlFactory.get().createUrl(galleryVideo.path, PosterframeSpec.Default))
                }
                // When durationSecs is null, duration falls back to the gallery's microsecond
                // value divided by one million; for example, 90,000,000 microseconds gives 90
                // seconds.
                PersistedVideo(
                    video.id,
                    video.status,
                    posterframeUrls,
                    urls = listOfNotNull(url),
                    title = video.title,
                    duration = video.durationSecs?.toInt() ?: (galleryVideo.durationUs / 1000000).toInt(),
                    durationSecs = video.durationSecs ?: (galleryVideo.durationUs / 1000000).toDouble(),
                    width = video.width,
                    height = video.height,
                    contentType = video.contentType,
                    description = video.description,
                )
            }
        // Only ids with no in-memory entry are sent to the repository. Their local: prefix test
        // matches the REMOTE branch of toVideoRef.
        val missingVideoRefs = lookups.filterIsInstance<VideoLookup.NotFound>()
            .map { notFound ->
                val video = notFound.id
                if (video.startsWith("local:")) LocalVideoRef(video, null) else RemoteVideoRef(video)
            }
        // Repository failures become an empty list, so in-memory results are still returned when
        // the query fails.
        val remoteVideos = videoInfoRepository.findVideoInfos(missingVideoRefs)
            .map { videoInfos -> videoInfos.map { it.toPersistedVideo(localVideoUrlFactory.get()) } }
            .onErrorReturn { emptyList() }
        // Results come back with in-memory videos first and repository videos after them, not in
        // request order.
        return localMediaReadPermissionsHelper
            .requestLocalMediaReadPermission(R.string.local_media_view_permission_rationale)
            .andThen(remoteVideos.map { videos -> inMemoryVideos + videos })
    }

    /**
     * A SOURCE id is parsed and re-serialized behind local:. A REMOTE id becomes a LocalVideoRef
     * when it already starts with local: and a RemoteVideoRef otherwise, so local:abc stays local
     * and abc is remote.
     */
    private fun toVideoRef(videoId: VideoId): VideoRef =
        when (videoId.type) {
            IdType.SOURCE -> {
                val sourceId = SourceId.parse(videoId.id)
                LocalVideoRef("local:" + sourceId.asString(), null)
            }
            IdType.REMOTE -> {
                val video = videoId.id
                if (video.startsWith("local:")) LocalVideoRef(video, null) else RemoteVideoRef(video)
            }
        }

    /**
     * Each page start drops every inserted video not yet imported. Later lookups for those ids
     * then go to the repository, and importVideo answers without importing.
     */
    override fun onPageStarted(url: String?) {
        inMemoryVideoPersistence.clear()
    }
}
