package app.camera

/**
 * Asks for read access to local media, showing the rationale first only when showRationale is
 * true.
 */
public suspend fun GalleryMediaProvider.readFromGallery(showRationale: Boolean) {
    requestReadPermission(showRationale)
}
