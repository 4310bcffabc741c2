/*
 * Provider whose variant decides how it reads its two providers. Variant 0 expects first to yield
 * an AssetFileWriter and second to be a SourcesDirProvider yielding a video metadata extractor
 * factory. It adds a new ImageDecoding and the shared MimeTypeMap. Any other variant expects a
 * coroutine scope from first and a directory from second, and adds a new DispatchersProvider. Each
 * call builds a new object.
 */
package gallery;

import android.webkit.MimeTypeMap;

import app.bridge.middleware.SpriteStore;

import app.injection.MimeTypeMapProvider;
import app.injection.SourcesDirProvider;

import app.media4.ImageDecoding;
import app.media4.VideoMetadataExtractorFactory;

import app.storage.AssetFileWriter;

import dispatchers.DispatchersProvider;

import dagger.internal.Provider;
import core.Provider2;

import coroutines.CoroutineScope;

import java.io.File;

public final class FontFactory implements Provider {
   public final int variant;
   public final Provider2 first;
   public final Provider2 second;

   public FontFactory(Provider first, Provider second, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object get() {
      Object result;
      // Variant 0 builds the disk reader, every other variant the sprite store.
      if (variant != 0) {
         CoroutineScope scope = (CoroutineScope) first.get();
         DispatchersProvider dispatchersProvider = new DispatchersProvider();
         File directory = (File) second.get();
         result = new SpriteStore(scope, dispatchersProvider, directory);
      } else {
         AssetFileWriter writer = (AssetFileWriter) first.get();
         ImageDecoding decoding = new ImageDecoding();
         // second is cast to SourcesDirProvider before get(), so variant 0 fails with
         // ClassCastException for any other provider type.
         VideoMetadataExtractorFactory extractorFactory = (VideoMetadataExtractorFactory) ((SourcesDirProvider) second).get();
         MimeTypeMap mimeTypeMap = (MimeTypeMap) MimeTypeMapProvider.Holder.INSTANCE.get();
         result = new GalleryMediaDiskReader(writer, decoding, extractorFactory, mimeTypeMap);
      }

      return result;
   }
}
