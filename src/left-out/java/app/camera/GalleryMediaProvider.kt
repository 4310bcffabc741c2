package app.camera

import android.net.Uri
import com.lorretor.common.ui.R
import com.lorretor.permissions.PermissionRequester
import gallery.CloudMediaLoader
import gallery.CloudMediaQuery
import gallery.MediaStoreQuery
import gallery.Patterns

class GalleryMediaProvider(
  private val galleryMediaReader: MediaStoreQuery,
  private val cloudMediaReader: CloudMediaLoader,
  private val mediaIdProvider: Patterns,
  private val localMediaReadPermissionsHelper: PermissionRequester
) {

  /**
   * Both branches pass the same rationale string; showRationale only picks which requester call is
   * made.
   */
  suspend fun requestReadPermission(
    showRationale: Boolean
  ) {
    if (showRationale) {
      localMediaReadPermissionsHelper.requestMediaAccess(
        R.string.local_media_view_permission_rationale)
    } else {
      localMediaReadPermissionsHelper.requestMediaAccessQuietly(
        R.string.local_media_view_permission_rationale)
    }
  }

  /**
   * Looks up the media id locally first and falls back to the cloud query when no local result
   * comes.
   */
  fun observeMedia(uri: Uri): st.a0_2<MediaEvent> {

    val mediaId: String? = with(mediaIdProvider) {
      // A documents-provider uri carries the id after a colon in its path, so the last colon match
      // is taken; a media uri carries it as the last path segment.
      when {
        "com.android.providers.media.documents" == uri.authority ->
          uri.path?.let { path ->
            Patterns.colonSegmentRegex.findAll(path).lastOrNull()?.groupValues?.first()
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
    val localMediaMaybe: io.reactivex.Maybe<MediaEvent> =
      mediaId ?.let(galleryMediaReader::fetchById)
        ?: io.reactivex.Maybe.empty<MediaEvent>()

    // The cloud query runs on the loader's io scheduler, off the caller's thread.
    val cloudMediaMaybe: st.z_2<MediaEvent> =
      st.n_2(CloudMediaQuery(cloudMediaReader, uri))
        .h(cloudMediaReader.schedulers.io())

    return localMediaMaybe.i(cloudMediaMaybe)
  }
}
