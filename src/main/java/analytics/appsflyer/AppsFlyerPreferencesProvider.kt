/*
 * Opens a private shared preferences file for each user id, named from that id plus a fixed
 * suffix.
 */
package analytics.appsflyer

import android.content.Context
import android.content.SharedPreferences

class AppsFlyerPreferencesProvider(
  private val context: Context,
) {

  fun getPreferences(userId: String): SharedPreferences =
    context.getSharedPreferences("${userId}_apps_flyer_preferences", Context.MODE_PRIVATE)
}
