/*
 * Holds an analytics client and a JSON helper that returns a key's string value, or null when the
 * key is absent.
 */
package app.deeplinking

import app.ixvifen.IxvifenHolder
import org.json.JSONException
import org.json.JSONObject

class DeepLinkAnalytics(
        val deeplinkAnalyticsClient: IxvifenHolder
) {

    object JsonStrings {

        @JvmStatic
        @Throws(JSONException::class)
        fun getStringOrNull(key: String, json: JSONObject): String? {
            return if (json.has(key)) { json.getString(key) } else { null }
        }

    }


}
