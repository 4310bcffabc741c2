// Stand-in: the Douyin open SDK's share services are not served by any registry, so the app's Douyin share handler
// (app.douyin.share.DouYinShareHandler) has no SDK behind it.
package share

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList

/** No Douyin on this device: it is never available and a share is not accepted. */
class NoDouyinShareHandler : ShareHandler {
  override fun register() = Unit
  override fun isAvailable(activity: AppCompatActivity) = false
  override fun shareVideos(activity: AppCompatActivity, uris: ArrayList<Uri>) = false
  override fun shareImages(activity: AppCompatActivity, uris: ArrayList<Uri>) = false
}
