package shared.app.common.util

import android.app.Activity
import com.google.android.gms.common.GoogleApiAvailability

/** Asks the user to install, update or enable Google Play services (Google's own prompt). */
class GoogleApiAvailabilityHelper {
  fun makeGooglePlayServicesAvailable(activity: Activity) {
    GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity)
  }
}
