package app.common.braze

import android.content.Context
import com.braze.Braze

/** The app's hold on the Braze SDK, as the push service uses it. */
class BrazeClient {

  /** Hands the Firebase token to Braze, which sends its pushes to it. */
  fun registerAppboyPushMessages(context: Context, token: String) {
    Braze.getInstance(context).registeredPushToken = token
  }
}
