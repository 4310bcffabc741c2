/*
 * Maps one value to a result chosen by kind. Kind 0 wraps a gallery item as a by-URI local media
 * result. Any other kind builds a string from a u_2 instance.
 */
package app.media

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto
import gallery2.GalleryMedia
import tv.u_2

internal class MediaResponseFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val obsaLinServiceImpl = target as LocalMediaBrowserServiceImpl
        val galleryMedia = p1 as GalleryMedia
        return LocalMediaBrowserProto.GetLocalMediaByUriResponse.GetLocalMediaByUriResult(
            localMedia =
                galleryMedia.toLocalMediaReference(
                    obsaLinServiceImpl.localVideoUrlFactory,
                    obsaLinServiceImpl.localInterceptUrlFactory,
                ))
      }
      else -> {
        val obsaLinServiceImpl = target as u_2
        val request = p1 as Int

        // Joins the entry of e at the given index, then ": ", then the h() value of g for that
        // same index.
        return obsaLinServiceImpl.e[request] +
            ": " +
            obsaLinServiceImpl.g(request).h()
      }
    }
  }
}
