package navigation

import android.content.Intent
import plugin.NavigationHostEvents

/** The result of a screen that a navigation host opened. */
class NavigationResult(val requestCode: Int, val resultCode: Int, val data: Intent?) {
  fun mapToParcelable() = NavigationHostEvents.Result(requestCode, resultCode, data)
}
