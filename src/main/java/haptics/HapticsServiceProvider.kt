/*
 * Returns the vibrator by platform level: from Android 12 (S), the VibratorManager's default
 * vibrator; before that, the older vibrator system service.
 */
package haptics

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager

/** Gives the haptics service the device's default vibrator. */
class HapticsServiceProvider {
  fun vibrator(context: Context): Vibrator =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The `!!` throws when the context has no VibratorManager service.
        context.getSystemService(VibratorManager::class.java)!!.defaultVibrator
      } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
      }
}
