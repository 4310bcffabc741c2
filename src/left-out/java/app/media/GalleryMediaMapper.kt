/*
 * Converts one gallery item into a local media reference, using the two URL factories held by the
 * browser service given at construction.
 */
package app.media

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto
import gallery2.GalleryMedia

internal class GalleryMediaMapper(private val session: LocalMediaBrowserServiceImpl) :
    (GalleryMedia) -> LocalMediaBrowserProto.LocalMediaReference {
  override fun invoke(req: GalleryMedia) =
      req.toLocalMediaReference(session.localVideoUrlFactory, session.localInterceptUrlFactory)
}
