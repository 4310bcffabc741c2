package plugin

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The events of a [NavigationHost]. */
class NavigationHostEvents {
  /** The result of a screen the host opened, in a form that can be kept in a bundle. */
  @Parcelize
  data class Result(val requestCode: Int, val resultCode: Int, val data: Intent?) : Parcelable
}
