/*
 * An Activity that gives the Sensors Data SDK its screen URL and page properties for automatic
 * screen tracking and passes each new intent to the SDK's push tracking.
 */
package app.analytics4

import android.app.Activity
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONException
import org.json.JSONObject

class ScreenTrackedActivity(
    private val screenUrl: String?,
    private val trackProperties: JSONObject,
) : Activity(), ScreenAutoTracker {

    override fun getScreenUrl(): String? = screenUrl

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject = trackProperties.apply {
        screenUrl?.let { put("\$screen_name", screenUrl) }
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
