package app.video3

import com.lorretor.video.dto.VideoProto.Video
import gallery2.GalleryVideo

/** A device video the web app inserted, kept until it is imported or the page changes. */
data class InMemoryVideo(val video: Video, val galleryVideo: GalleryVideo)

sealed class VideoLookupResult {
  data class Found(val video: InMemoryVideo) : VideoLookupResult()
  data class NotFound(val id: String) : VideoLookupResult()
}

/** The VideoDatabase service's inserted device videos, by the id the web app gave them. */
class InMemoryVideoStore {
  val videosById = mutableMapOf<String, InMemoryVideo>()

  fun findById(id: String): VideoLookupResult =
      videosById[id]?.let { VideoLookupResult.Found(it) } ?: VideoLookupResult.NotFound(id)

  fun clear() = videosById.clear()
}
