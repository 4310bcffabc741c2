package share

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList

/** An app's share SDK (Douyin's): set up once, then asked whether it can share and handed the media. */
interface ShareHandler {

  fun register()

  fun isAvailable(activity: AppCompatActivity): Boolean

  fun shareVideos(activity: AppCompatActivity, uris: ArrayList<Uri>): Boolean

  fun shareImages(activity: AppCompatActivity, uris: ArrayList<Uri>): Boolean
}
