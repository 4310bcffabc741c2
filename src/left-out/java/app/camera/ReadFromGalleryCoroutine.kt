package app.camera

/**
 * Asks for read access to local media, showing the rationale first only when showRationale is
 * true.
 */
public suspend fun GalleryMediaProvider.readFromGallery(showRationale: Boolean) {
    requestReadPermission(showRationale)
}

// requestReadPermission, as it stood in GalleryMediaProvider (now gallery.GalleryMediaProvider); it waits here for
// com.lorretor.permissions.PermissionRequester (part 05).
/*
  /**
   * Both branches pass the same rationale string; showRationale only picks which requester call is
   * made.
   * /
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

*/
