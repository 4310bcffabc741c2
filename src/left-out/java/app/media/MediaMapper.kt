/*
 * Converts an item according to kind, and the context is typed per kind. Gallery media become
 * local references through the owner's URL factories, a repository resolves video files, and a
 * typed uri is retyped by file extension.
 */
package app.media

import app.localvideo.LocalVideoFile
import app.media4.BaseFileType
import app.video.data.VideoRepository
import gallery2.GalleryMedia
import app.filedrop.TypedUri

class MediaMapper(val context: Any, val kind: Int) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any = when (kind) {
    0 -> {
      (context as MediaBrowserOwner)
          .run {
            (p1 as GalleryMedia).toLocalMediaReference(localVideoUrlFactory, localInterceptUrlFactory)
          }
    }
    1 -> {
      (context as VideoRepository).resolveVideo(p1 as LocalVideoFile)
    }
    else -> {
      val typedUri = context as TypedUri
      val extension = p1 as String
      // The extension match ignores case, so "MP4" and "mp4" both get the mp4 mime type.
      val mp4 = BaseFileType.Mp4Type.MP4
      // An mp4 extension gets the mp4 mime type, anything else keeps the original typed uri
      if (extension.equals(mp4.extension, ignoreCase = true)) TypedUri(typedUri.uri, mp4.mimeType) else typedUri
    }
  }
}
