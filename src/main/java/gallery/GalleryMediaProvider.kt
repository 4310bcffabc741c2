package gallery

import android.net.Uri
import common.model.Continuation
import gallery2.GalleryFolder
import gallery2.GalleryMedia
import io.reactivex.Maybe
import io.reactivex.Single

class GalleryMediaProvider(
  private val galleryMediaReader: MediaStoreQuery,
  private val cloudMediaReader: CloudMediaLoader,
  private val mediaIdProvider: Patterns,
) {

  /**
   * Looks up the media id locally first and falls back to the cloud query when no local result
   * comes.
   */
  fun observeMedia(uri: Uri): Maybe<GalleryMedia> {

    val mediaId: String? = with(mediaIdProvider) {
      // A documents-provider uri carries the id after a colon in its path, so the last colon match
      // is taken; a media uri carries it as the last path segment.
      when {
        "com.android.providers.media.documents" == uri.authority ->
          uri.path?.let { path ->
            Patterns.colonSegmentRegex.findAll(path).lastOrNull()?.groupValues?.get(1)
          }

        "media" == uri.authority ->
          uri.pathSegments.last()

        else ->
          null
      }
    }


    // An unrecognised authority or a missing id yields the empty source, so only the cloud query
    // can answer.
    @Suppress("UNCHECKED_CAST")
    val localMediaMaybe: Maybe<GalleryMedia> =
      mediaId ?.let { galleryMediaReader.fetchById(it).toMaybe() }
        ?: Maybe.empty<GalleryMedia>()

    // The cloud query runs on the loader's io scheduler, off the caller's thread.
    val cloudMediaMaybe: Maybe<GalleryMedia> =
      Maybe.fromCallable<GalleryMedia>(CloudMediaQuery(cloudMediaReader, uri))
        .subscribeOn(cloudMediaReader.schedulers.io())

    return localMediaMaybe.switchIfEmpty(cloudMediaMaybe)
  }

  /** A page of the device's media folders, after the folders named by [continuation]; read on the io scheduler. */
  fun listFolders(continuation: String?, supportedMimeTypes: List<String>): Single<Continuation<String, GalleryFolder>> =
    Single.fromCallable(BucketNameQuery(galleryMediaReader, continuation, supportedMimeTypes))
      .subscribeOn(galleryMediaReader.schedulers.io())

  /**
   * Up to [limit] media from [continuationIndex] on, newest first, of one folder or (null) all, with the offset of the
   * next page (past the rows read, kept or not; null at the end); read on the io scheduler.
   */
  fun listMedia(continuationIndex: Int, limit: Int, folderId: String?, requestedMimeTypes: List<String>): Single<Continuation<Int, GalleryMedia>> =
    Single.fromCallable { galleryMediaReader.queryPage(continuationIndex, limit, folderId, requestedMimeTypes) }
      .subscribeOn(galleryMediaReader.schedulers.io())
}
