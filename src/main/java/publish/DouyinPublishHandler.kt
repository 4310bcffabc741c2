package publish

import androidx.appcompat.app.AppCompatActivity
import app.export2.PersistedExport
import app.preferences.UserContext
import share.ShareHandler

/** Publishes an export to Douyin through its share handler: a video export as videos, any other as images. */
class DouyinPublishHandler(val douyinHandler: ShareHandler) {

  fun isAvailable(activity: AppCompatActivity): Boolean = douyinHandler.isAvailable(activity)

  /** A share the handler does not accept fails with an IllegalStateException. */
  fun publish(activity: AppCompatActivity, userContext: UserContext?, feature: String?, export: PersistedExport) {
    val isSuccess = if (export.type.mimeType.startsWith("video/")) douyinHandler.shareVideos(activity, export.uris)
    else douyinHandler.shareImages(activity, export.uris)
    if (!isSuccess) {
      throw IllegalStateException("Failed to publish to Douyin")
    }
  }
}
