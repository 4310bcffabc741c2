/*
 * Builds a new GalleryMediaRepository on every get() from a media store query and a disk reader.
 * The fallback must be a FontFactory with variant 0, since only that variant yields the
 * GalleryMediaDiskReader this cast expects.
 */
package gallery;

import app.injection2.MediaStoreQueryProvider;

import dagger.internal.Provider;

public final class CompositeProvider implements Provider {
   public final MediaStoreQueryProvider source;
   public final FontFactory fallback;

   public CompositeProvider(MediaStoreQueryProvider source, FontFactory fallback) {
      this.source = source;
      this.fallback = fallback;
   }

   @Override
   public final Object get() {
      MediaStoreQuery query = (MediaStoreQuery) source.get();
      GalleryMediaDiskReader reader = (GalleryMediaDiskReader) fallback.get();
      return new GalleryMediaRepository(query, reader);
   }
}
