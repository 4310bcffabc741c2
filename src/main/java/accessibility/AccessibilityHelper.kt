package accessibility

import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import android.view.accessibility.CaptioningManager

/**
 * Reads the device settings that the app reports and adapts to: battery saver, Data Saver
 * (background data restricted for this app) and system captions. Written from its callers (the
 * class is not in the tree).
 */
class AccessibilityHelper(private val context: Context) {

  fun isPowerSaveEnabled(): Boolean =
      context.getSystemService(PowerManager::class.java)?.isPowerSaveMode == true

  fun isLowDataModeEnabled(): Boolean =
      context.getSystemService(ConnectivityManager::class.java)?.restrictBackgroundStatus ==
          ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED

  fun captionsEnabled(): Boolean =
      context.getSystemService(CaptioningManager::class.java)?.isEnabled == true
}
