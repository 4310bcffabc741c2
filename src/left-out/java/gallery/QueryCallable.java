/*
 * Looks up one media item by id. It queries the content resolver with the query's uri and
 * projection, the selection "_id=?" and the given arguments, reads rows through the query, and
 * returns the first item. It returns null when the resolver gives no cursor or no rows match.
 */
package gallery;

import android.database.Cursor;

import core.Closeables;

import gallery2.GalleryMedia;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
   public final MediaStoreQuery query;
   public final String[] selectionArgs;

   public QueryCallable(MediaStoreQuery query, String[] selectionArgs) {
      this.query = query;
      this.selectionArgs = selectionArgs;
   }

   @Override
   public final Object call() throws IOException {
      MediaStoreQuery query = this.query;
      Cursor cursor = query.contentResolver.query(query.contentUri, query.projection, "_id=?", selectionArgs, null);
      GalleryMedia none = null;
      if (cursor != null) {
         Closeable closeable = (Closeable) cursor;
         GalleryMedia media;
         try {
            ArrayList list = query.readMedia((Cursor) closeable);
            media = !list.isEmpty() ? (GalleryMedia) list.get(0) : none;
         } catch (Throwable e) {
            // A failure while reading is rethrown after closeFinally closes the cursor with the
            // error passed along; on success the cursor is closed directly.
            try {
               throw e;
            } finally {
               Closeables.closeFinally(closeable, e);
            }
         }
         closeable.close();
         return media;
      }
      return null;
   }
}
