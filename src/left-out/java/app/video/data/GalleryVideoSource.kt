/*
 * Holds a GalleryVideoReader for callers and adds no behaviour of its own.
 */
package app.video.data

class GalleryVideoSource(val galleryVideoReader: GalleryVideoReader) {
}
