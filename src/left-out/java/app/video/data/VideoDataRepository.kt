/*
 * Resolves a playable source for a video item as an RxJava Maybe, picking a path by the item's
 * kind: local video, remote video, remote GIF or remote Lottie. For remote video and GIF,
 * selectVideoCandidates picks candidates by size. A session-cache file named from the ref id, size
 * and extension is reused; otherwise the first candidate is downloaded through downloadWithRetry,
 * which saves it into a new session file and then looks it up. Lottie checks a cache on the IO
 * dispatcher before loading. The same mediaCache is read by FromCacheCoroutine and written by
 * PosterSaveCoroutine.
 */
package app.video.data

import android.net.Uri
import cache.MediaCache
import com.lorretor.crossplatform.common.plugin.PresentValueMapper
import dispatchers.DispatchersProvider
import app.media3.MediaFileClient
import fileclient.MediaType
import filesystem.FileSystem
import common.model.Size
import gifmedia.GifResultMapper
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlinx.coroutines.rx3.rxMaybe
import localmedia.LocalVideoResultMapper
import app.logging.TagLogTree
import placeholder.PlaceholderProvider
import remotemedia.LottieResultMapper
import remotemedia.RemoteVideoResultMapper
import storage.CacheKey
import session.SessionCache
import urls.extension
import video.VideoApi
import app.video.model.LocalVideoFile
import app.video.model.RemoteGifFile
import app.video.model.RemoteLottieFile
import app.video.model.RemoteVideoFile
import videomodel.VideoFileInfo
import videomodel.VideoInfo

class VideoDataRepository(
  val fileClient: MediaFileClient,
  val fileSystem: FileSystem,
  val mediaCache: MediaCache<CacheKey, ByteArray>,
  val placeholderProvider: PlaceholderProvider,
  val sessionCache: SessionCache,
  val videoClient: VideoApi,
  val dispatchers: DispatchersProvider
) {

  /**
   * Each branch ends in its own result mapper. Only remote video replaces an empty result with a
   * placeholder. GIF and Lottie stay empty when there are no files, and Lottie only ever uses its
   * first file.
   */
  fun getVideoSource(
      videoInfo: VideoInfo,
      imageBoxRequirement: Size,
  ): Maybe<*> {
    // Remote video is wrapped in Maybe.defer, so the lookup and any download start per
    // subscription. Errors go to RemoteVideoErrorFallback, and an empty result, such as from an
    // empty file list, becomes a placeholder.
    return when (videoInfo) {
      is LocalVideoFile ->
          Maybe.fromCallable(LocalVideoPathCallable(videoInfo, this))
              .map(LocalVideoResultMapper(videoInfo, 1))
      is RemoteVideoFile ->
          VideoFiles(videoInfo.videoRef, videoInfo.files, videoInfo.dashVideoFiles, videoInfo.dashAudioFiles)
              .let { videoFiles ->
                Maybe.defer { getRemoteVideoFile(videoFiles, imageBoxRequirement, false) }
              }
              .onErrorResumeNext(RemoteVideoErrorFallback(this, videoInfo, imageBoxRequirement))
              .map(RemoteVideoResultMapper(videoInfo, 2))
              .switchIfEmpty(
                  Maybe.defer(VideoPlaceholderSupplier(this, videoInfo))
                      .map(PlaceholderResultMapper(videoInfo, 0)))
      is RemoteGifFile -> {
        // GIF candidates are not area-limited. The session-cache lookup, and createSessionFile
        // when a download is needed, run as soon as getVideoSource is called, not on subscription.
        selectVideoCandidates(videoInfo.files, imageBoxRequirement, false)
            .let { candidates ->
              val gifRefId = videoInfo.videoRef.refId
              // Candidates are sorted smallest first, so the smallest one already in the session
              // cache wins and nothing is downloaded.
              candidates.firstNotNullOfOrNull { fileInfo ->
                val file = gifFileName(gifRefId, fileInfo)
                sessionCache.getSessionFile(file)?.also {
                  LOG.log(
                    "Found Remote gif locally: {file=$file, imageBoxRequirement=$imageBoxRequirement, fileInfoSize=${fileInfo.size}}")
                }
              }?.let { Maybe.just(it.path) }
                  ?: candidates
                      .firstOrNull()
                      ?.let { fileInfo ->
                        downloadWithRetry(gifFileName(videoInfo.videoRef.refId, fileInfo), fileInfo.url, MediaType.GIF)
                      }
                  ?: Maybe.empty()
            }
            .map(GifResultMapper(videoInfo, 2))
      }
      is RemoteLottieFile ->
          videoInfo.videoRef.refId.let { refId ->
            videoInfo.files.firstOrNull()?.let { file ->
              rxMaybe(dispatchers.io(), CachedLottieLookup(this, refId))
                  .switchIfEmpty(
                      fileClient.loadFile(file.url, MediaType.LOTTIE)
                          .flatMapMaybe(LottieFileCacher(this, refId)))
            } ?: Maybe.empty()
          }.map(LottieResultMapper(videoInfo, 2))
    }
  }

  /**
   * With area limiting on, dashVideo picks the DASH or regular file list and also changes the file
   * name, so the two kinds are cached apart.
   */
  fun getRemoteVideoFile(
      videoFiles: VideoFiles,
      imageBoxRequirement: Size,
      dashVideo: Boolean,
  ): Maybe<String> {
    val requiredSources =
        selectVideoCandidates(
            if (dashVideo) videoFiles.dashVideoFiles else videoFiles.files,
            imageBoxRequirement,
            true,
        )
    val localFile =
        requiredSources.firstNotNullOfOrNull { fileInfo ->
          remoteVideoFileName(videoFiles.videoRef.refId, fileInfo, dashVideo).let { file ->
            sessionCache.getSessionFile(file)?.also {
              LOG.log(
                  "Found Remote video locally: {file=$file, imageBoxRequirement=$imageBoxRequirement, fileInfoSize=${fileInfo.size}}")
            }
          }
        }
    // Example: 640x360 and 1280x720 both qualify and only 1280x720 is cached, so that cached path
    // is returned. With neither cached, 640x360 is downloaded. No candidates gives an empty Maybe.
    return localFile?.let { Maybe.just(it.path) }
        ?: requiredSources.firstOrNull()?.let { fileInfo ->
          val file = remoteVideoFileName(videoFiles.videoRef.refId, fileInfo, dashVideo)
          val videoUrl = fileInfo.url
          LOG.log(
              "Downloading video: {videoUrl=$videoUrl, file=$file, imageBoxRequirement=$imageBoxRequirement, fileInfoSize=${fileInfo.size}}")
          downloadWithRetry(file, videoUrl, MediaType.VIDEO)
        }
        ?: Maybe.empty()
  }

  /**
   * Makes up to three attempts: one at once, a second 100 ms after the first fails, and a third
   * 2000 ms after the second fails. A third failure reaches the subscriber. Each attempt calls
   * downloadAndCache afresh, so createSessionFile runs again for every attempt.
   */
  fun downloadWithRetry(file: String, videoUrl: String, type: MediaType): Maybe<String> {
    return downloadAndCache(videoUrl, file, type)
        .onErrorResumeNext(
            Function {
              downloadAndCache(videoUrl, file, type).delaySubscription(100, MILLISECONDS)
            })
        .onErrorResumeNext(
            Function {
              downloadAndCache(videoUrl, file, type).delaySubscription(2000, MILLISECONDS)
            })
        .flatMapMaybe(PresentValueMapper(1))
  }

  /**
   * createSessionFile runs when this method is called, not on subscription. SessionFileLookup runs
   * only after the download completes, and never if the download fails.
   */
  fun downloadAndCache(
      videoUrl: String,
      file: String,
      type: MediaType,
  ) =
      fileClient
          .loadFileCompletable(videoUrl, sessionCache.createSessionFile(file), type = type)
          .andThen(Single.fromCallable(SessionFileLookup(this, file)))

  companion object {
    val LOG = TagLogTree(VideoDataRepository::class.java.simpleName)

    // With ref id r1, a 480x270 file and no extension found in the URL, the name is
    // gif_r1_480_270.gif.
    fun gifFileName(videoRefId: String, fileInfo: VideoFileInfo): String {
      val extension = Uri.parse(fileInfo.url)?.let { extension(it) } ?: "gif"
      val size = fileInfo.size
      return "gif_${videoRefId}_${size.width}_${size.height}.$extension"
    }

    // Returns candidates sorted by ascending area, and an empty input gives an empty list. With
    // limitArea and a box of area 1000000, files of area 921600 and 2073600 are cut to the first,
    // which qualifies because 1843200 >= 1000000.
    fun selectVideoCandidates(
        files: List<VideoFileInfo>,
        imageBoxRequirement: Size,
        limitArea: Boolean,
    ): List<VideoFileInfo> {
      var candidates = files
      if (limitArea) {
        // Prefer files of at most 1638400 pixels (1280x1280) when there are any
        val limited = candidates.filter { it.size.area <= 1638400 }
        if (limited.isNotEmpty()) {
          candidates = limited
        }
      }
      val sorted = candidates.sortedBy { it.size.area }
      // Doubling the area lets files down to half the box's area qualify. If none do, the one
      // largest file is returned.
      val largeEnough = sorted.filter { it.size.area * 2.0 >= imageBoxRequirement.area }
      if (largeEnough.isNotEmpty()) {
        return largeEnough
      }
      // Nothing is large enough: fall back to the largest file
      return listOfNotNull(sorted.maxByOrNull { it.size.area })
    }

    // With ref id r1, a watermarked 1280x720 DASH file and no extension found, the name is
    // remote_dashVideo_r1_1280_720_watermarked.mp4.
    fun remoteVideoFileName(videoRefId: String, fileInfo: VideoFileInfo, dashVideo: Boolean): String {
      val extension = Uri.parse(fileInfo.url)?.let { extension(it) } ?: "mp4"
      val watermark = if (fileInfo.watermarked) "_watermarked" else ""
      val prefix = if (dashVideo) "remote_dashVideo" else "remote"
      val size = fileInfo.size
      return "${prefix}_${videoRefId}_${size.width}_${size.height}$watermark.$extension"
    }
  }
}
