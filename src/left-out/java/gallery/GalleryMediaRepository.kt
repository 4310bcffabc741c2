/*
 * Loads a GalleryMedia for a MediaSource: an Original file is queried through FileMediaQuery
 * wrapped in st.n_2, while a DiskCopy is loaded by its id through GalleryMediaDiskReader.
 */
package gallery

import app.media2.MediaSource
import gallery2.GalleryMedia

class GalleryMediaRepository(
  private val galleryMediaReader: MediaStoreQuery,
  private val galleryMediaDiskReader: GalleryMediaDiskReader
) {

  fun fetchMedia(typedFile: MediaSource): st.d0_2<GalleryMedia> =
    st.d0_2(
      when (typedFile) {
        is MediaSource.Original ->
          st.n_2<GalleryMedia>(FileMediaQuery(galleryMediaReader, typedFile.file)).h(
            galleryMediaReader.schedulers.io()
          )
        is MediaSource.DiskCopy -> galleryMediaDiskReader.loadMedia(
          typedFile.id
        )
      }, null)
}
