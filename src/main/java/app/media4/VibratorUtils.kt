package app.media4

import android.os.Vibrator
import android.os.VibratorManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Get the default [Vibrator] of the device from an activity
 *
 * @return The [Vibrator] instance
 */
fun AppCompatActivity.createVibrator(): Vibrator {
  // VibratorManager exists from API 31; older versions fetch Vibrator directly as a system
  // service.
  return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
    (getSystemService(AppCompatActivity.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
        .defaultVibrator
  } else {
    getSystemService(Vibrator::class.java) as Vibrator
  }
}
