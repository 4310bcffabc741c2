/*
 * Implements the SDK's OpenEventService callback by forwarding each event name and its optional
 * JSON parameters to the shared tracker.
 */
package app.event

import analytics.config.EventConfigs
import com.bytedance.sdk.open.aweme.core.OpenEventService
import org.json.JSONObject

class OpenEventServiceImpl: OpenEventService {

    override fun sendEventV3(event: String, obj: JSONObject?) {
        EventConfigs.getEventConfig()
        EventConfigs.getEventConfig().eventNames.contains(event)
        OpenTracker.tracker.onEventV3(event, obj)
    }


}
