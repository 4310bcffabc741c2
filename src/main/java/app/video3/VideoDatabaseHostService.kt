/*
 * Serves a cross-platform video database that inserts device videos into an in-memory store,
 * imports them into the user's video repository, and looks up persisted videos by id. Insert
 * resolves a gallery video and stores it in memory under the request's video id. Lookups turn each
 * VideoId into a VideoRef and pass the list to fetchVideos. fetchVideos builds PersistedVideo
 * entries for in-memory hits and fetches the rest through the repository after asking for media
 * access. Import resolves an in-memory entry in the repository and then removes it from memory,
 * and any page title change clears the store.
 */
package app.video3

import app.bridge2.BaseCrossplatformService
import dagger.Lazy as GalleryMediaReader
import app.pipeline.Processor
import app.preferences.UserContext
import app.preferences.UserContextManager
import app.timeline.MediaSource
import app.video.data.VideoInfoRepositoryCache
import app.video4.MediaRepository
import app.webbridge.Quality
import app.webview2.WebViewClientObserver
import com.lorretor.crossplatform.dto.VideoDatabaseHostServiceClientProto.VideoDatabaseService
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.FindVideosByIdsRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.FindVideosByIdsResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.GetVideoBatchRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.GetVideoBatchResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.GetVideoRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.GetVideoResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.IdType
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.ImportVideoRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.ImportVideoResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.InsertVideoRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.InsertVideoResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.PersistedVideo
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.VideoId
import com.lorretor.permissions.PermissionRequester
import com.lorretor.common.ui.R
import app.video.model.LocalVideoInfo
import com.lorretor.video.model.LocalVideoRef
import com.lorretor.video.model.RemoteVideoRef
import com.lorretor.video.model.VideoRef
import gallery.GalleryMediaDiskReader
import gallery2.GalleryVideo
import gallery2.ResourceSourceId
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Provides insert, import and lookup of persisted videos. Device videos are kept in
 * [inMemoryVideoPersistence] until they are imported.
 */
class VideoDatabaseHostService(
    private val userContextManager: UserContextManager,
    private val videoInfoRepositoryCache: VideoInfoRepositoryCache,
    private val localVideoTimelineProvider: GalleryMediaReader<MediaSource>,
    private val persistedVideoTransformer: GalleryMediaReader<LocalVideoUrls>,
    galleryVideoReader: GalleryMediaReader<MediaRepository>,
    galleryMediaDiskReader: GalleryMediaDiskReader,
    private val inMemoryVideoPersistence: InMemoryVideoStore,
    options: BaseCrossplatformService.Options,
    private val localMediaReadPermissionsHelper: PermissionRequester
) : BaseCrossplatformService(options), VideoDatabaseService, WebViewClientObserver {

  override val insertVideo: Processor<InsertVideoRequest, InsertVideoResponse> =
      Processor { request, callback, _ ->
        val video = request.video
        // A missing sourceRef throws inside the processor instead of reporting through the
        // callback.
        val sourceRef = video.sourceRef
            ?: throw IllegalArgumentException("Cannot persist a video without a source id.")
        require(sourceRef.source == "DEVICE") { "Cannot persisted a non-device video." }
        // Only the part before the first colon is used as the content id, so "123:abc" loads
        // "123", and an id with no colon is used whole.
        val sourceIdParts = sourceRef.id.split(':')
        val contentId = sourceIdParts[0]
        // If galleryVideoReader emits nothing, the disk reader is tried. toSingle then errors if
        // both are empty, and the cast errors if the disk media is not a GalleryVideo; both errors
        // reach onError.
        disposables.add(
            galleryVideoReader.get()
                .loadMedia(contentId)
                .switchIfEmpty(
                    galleryMediaDiskReader.loadMedia(contentId)
                        .cast(GalleryVideo::class.java)
                )
                .toSingle()
                .subscribe { g: GalleryVideo?, e: Throwable? ->
                  if (g != null) {
                    // Keyed by the request video's id, which is the id that findById later
                    // receives as a ref id or as importVideo's remoteId. Inserting the same id
                    // again replaces the earlier entry.
                    inMemoryVideoPersistence.videosById[request.video.id] =
                        InMemoryVideo(
                            video = video,
                            galleryVideo = g
                        )
                    callback.onResult(InsertVideoResponse, null)
                  }
                  if (e != null) {
                    callback.onError(e)
                  }
                }
        )
      }

  /**
   * Wraps the single id in a list, so the result is the first entry of fetchVideos' combined list,
   * which puts in-memory hits before repository results.
   */
  override val getVideo: Processor<GetVideoRequest, GetVideoResponse> =
      Processor { request, callback, _ ->
        val userContext = userContextManager.getUserContext()
        if (userContext == null) {
          callback.onError(IllegalStateException("Missing user"))
          return@Processor
        }

        disposables.add(
            fetchVideos(listOf(request.id.toCommandVideoRef(userContext)))
                .map(FirstPersistedVideoMapper::invoke)
                .subscribe { video, throwable ->
                  if (throwable != null) {
                    // Any failure is answered as a success with an empty response. This includes a
                    // missing user, a denied permission, or an empty list that makes first()
                    // throw.
                    callback.onResult(GetVideoResponse(), null)
                  } else if (video != null) {
                    callback.onResult(GetVideoResponse(video), null)
                  }
                }
        )
      }

  /**
   * The returned list is not in request order: in-memory hits come first, then repository results,
   * and ids found nowhere are simply absent.
   */
  override val getVideoBatch: Processor<GetVideoBatchRequest, GetVideoBatchResponse> =
      Processor { request, callback, _ ->
        val userContext = userContextManager.getUserContext()
        if (userContext == null) {
          callback.onError(IllegalStateException("Missing user"))
          return@Processor
        }

        disposables.add(
            fetchVideos(
                request.ids.map { it.toCommandVideoRef(userContext) }
            ).subscribe { videos: List<PersistedVideo>?, throwable: Throwable? ->
              if (throwable != null) {
                // Errors are reported as an empty batch rather than through onError.
                callback.onResult(GetVideoBatchResponse(listOf()), null)
              } else if (videos != null) {
                callback.onResult(GetVideoBatchResponse(videos), null)
              }
            }
        )
      }

  /**
   * Import only applies to videos still held in memory from insertVideo. Success removes them, so
   * a second import of the same id does nothing.
   */
  override val importVideo: Processor<ImportVideoRequest, ImportVideoResponse> =
      Processor { request, callback, _ ->
        val userContext = userContextManager.getUserContext()
        if (userContext == null) {
          callback.onError(IllegalStateException("Missing user"))
          return@Processor
        }
        val videoRepository = videoInfoRepositoryCache[userContext]

        val result = inMemoryVideoPersistence.findById(request.remoteId)
        // An id with no in-memory entry is answered as a successful import without any work.
        if (result !is VideoLookupResult.Found) {
          callback.onResult(ImportVideoResponse, null)
          return@Processor
        }
        disposables.add(
            videoRepository
                .resolveGalleryVideo(result.video.galleryVideo, request.remoteId)
                .subscribe { videoInfo: LocalVideoInfo?, throwable: Throwable? ->
                  if (videoInfo != null) {
                    // The entry is removed only after the repository resolves it, so a failed
                    // import leaves the in-memory video in place.
                    inMemoryVideoPersistence.videosById.remove(request.remoteId)
                    callback.onResult(ImportVideoResponse, null)
                  }
                  if (throwable != null) {
                    callback.onError(throwable)
                  }
                })
      }

  /**
   * Same flow as getVideoBatch, including the in-memory-first ordering and an empty list on error.
   */
  override val findVideosByIds: Processor<FindVideosByIdsRequest, FindVideosByIdsResponse> =
      Processor { request, callback, _ ->
        val userContext = userContextManager.getUserContext()
        if (userContext == null) {
          callback.onError(IllegalStateException("Missing user"))
          return@Processor
        }

        disposables.add(
            fetchVideos(
                request.ids.map { it.toCommandVideoRef(userContext) }
            ).subscribe { videos: List<PersistedVideo>?, throwable: Throwable? ->
              if (throwable != null) {
                callback.onResult(FindVideosByIdsResponse(listOf()), null)
              } else if (videos != null) {
                callback.onResult(FindVideosByIdsResponse(videos), null)
              }
            }
        )
      }

  /**
   * Every title change drops all inserted videos that have not been imported yet, so later lookups
   * for them go to the repository.
   */
  override fun onPageTitleChanged(title: String?) {
    inMemoryVideoPersistence.clear()
  }

  /**
   * Builds the ref whose refId is later matched against the in-memory store, so the id format
   * chosen here decides whether an insert is found.
   */
  private fun VideoId.toCommandVideoRef(userContext: UserContext): VideoRef {
    return when (type) {
      IdType.REMOTE -> {
        // A REMOTE id that starts with "local:" is still treated as a local reference.
        if (id.startsWith("local:")) {
          LocalVideoRef(id, null)
        } else {
          RemoteVideoRef(id)
        }
      }
      IdType.SOURCE -> {
        // For example, "abc:def" gives ResourceSourceId("abc", "def"), and "abc" gives a null
        // second part. The ref id is "local:" plus the key plus the user's brand.
        val sourceIdParts = id.split(':')
        val sourceId = ResourceSourceId(sourceIdParts[0], sourceIdParts.getOrNull(1))
        LocalVideoRef(
            "local:" + sourceId.toKey() + userContext.brand,
            null
        )
      }
    }
  }

  private fun fetchVideos(videoRefs: List<VideoRef>): Single<List<PersistedVideo>> {
    // Checks the user again because this Single can also be built by handlers after their own
    // check, and it fails with the same message when the user is missing.
    val userContext = userContextManager.getUserContext()
        ?: return Single.error(IllegalStateException("Missing user"))
    val videoRepository = videoInfoRepositoryCache[userContext]

    // Videos inserted from the device are served from memory until imported;
    // the rest are loaded through the video repository.
    val inMemoryResults = videoRefs.map {
      inMemoryVideoPersistence.findById(it.refId)
    }

    // Found entries become PersistedVideo objects from the in-memory data alone, without a
    // repository call.
    val videos = videoRefs.map { inMemoryVideoPersistence.findById(it.refId) }
        .filterIsInstance<VideoLookupResult.Found>()
        .map { (inMemoryVideo) ->
          val video = inMemoryVideo.video
          val galleryVideo = inMemoryVideo.galleryVideo
          persistedVideoTransformer.get().run {
            // The result may be null, and listOfNotNull then leaves videoUrls empty.
            val videoUrl = localVideoUrlFactory.registerPath(galleryVideo.path)
            // Poster frames without a url are dropped. If none remain, a single fullscreen
            // thumbnail of the gallery file is used instead.
            val posterFrames = video.posterframes.mapNotNull { it.url }
            PersistedVideo(
                id = video.id,
                status = video.status,
                posterframeUrls = posterFrames.ifEmpty {
                  listOf(localInterceptUrlFactory.buildThumbnailUrl(galleryVideo.path, Quality.Fullscreen))
                },
                timelines = emptyList(),
                videoUrls = listOfNotNull(videoUrl),
                title = video.title,
                durationSecs = video.durationSecs?.toInt()
                    ?: (galleryVideo.durationUs / 1_000_000).toInt(),
                durationSeconds = video.durationSecs
                    ?: (galleryVideo.durationUs.toDouble() / 1_000_000),
                width = video.width,
                height = video.height,
                contentType = "VIDEO",
                description = video.description
            )
          }
        }

    // Misses are rebuilt from the id the lookup returns, using the same "local:" prefix rule as
    // toCommandVideoRef.
    val remoteVideoRefs: List<VideoRef> = inMemoryResults
        .filterIsInstance<VideoLookupResult.NotFound>()
        .map { (id) ->
          if (id.startsWith("local:")) {
            LocalVideoRef(id, null)
          } else {
            RemoteVideoRef(id)
          }
        }

    // The media permission request must finish before any remote fetch starts. Its failure is not
    // covered by the later onErrorReturn, so it fails the whole Single. A failure in the
    // repository part instead yields an empty remote list, so in-memory videos are still returned.
    return rxCompletable(EmptyCoroutineContext) {
      localMediaReadPermissionsHelper.requestMediaAccess(R.string.local_media_view_permission_rationale)
    }.andThen(
        Observable.fromIterable(remoteVideoRefs)
            .map(videoRepository::fetchVideoRefs)
            .toList()
            .flatMap(videoRepository::listenForVideoChanges)
            .map { fetchedVideos ->
              localVideoTimelineProvider.get().handleResponseSpec(fetchedVideos)
            }
            .onErrorReturn { emptyList() }
            .map { remoteVideos -> videos + remoteVideos }
    )
  }

  /**
   * first() throws NoSuchElementException on an empty list. getVideo's subscriber receives that as
   * an error and replies with an empty response.
   */
  private object FirstPersistedVideoMapper : Function1<List<PersistedVideo>, PersistedVideo> {
    override fun invoke(t: List<PersistedVideo>): PersistedVideo {
      return t.first()
    }
  }
}
