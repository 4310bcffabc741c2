package publish

import app.export2.PersistedExport
import app.media4.FileType
import app.mivilia.MediaSource
import app.mivilia.MiviliaImage
import app.mivilia.MiviliaShareHandler
import app.mivilia.MiviliaVideo

/**
 * Class to handle responding to [PublishRequest] with Mivilia as the target
 */
class MiviLiaTargetHandler(val miviliaWrapper: MiviliaShareHandler) : MiviLiaPublishHandler {

  /**
   * A video export shares only its first media item, while any other type shares all items as
   * images.
   */
  override fun canPublish(export: PersistedExport): Boolean? {
    if (export.type is FileType && export.type.mimeType.startsWith("video/")) {
      // Share the first video in the list
      val firstVideo = export.media.firstOrNull()
      // A video export with no media falls through to shareImages with an empty list.
      if (firstVideo != null) {
        val video = MiviliaVideo(MediaSource.FromUri(firstVideo.contentUri))
        return miviliaWrapper.shareVideo(video)
      }
    }

    // Map the media to a list of MiviLia image data
    val images = export.media.map { media ->
      MiviliaImage(MediaSource.FromUri(media.contentUri))
    }
    return miviliaWrapper.shareImages(ArrayList(images))
  }

  /**
   * This forwards to the wrapper without adding any checks of its own.
   */
  override fun isAvailable(): Boolean {
    return miviliaWrapper.isAvailable()
  }
}
