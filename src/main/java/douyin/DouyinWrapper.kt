package douyin

import android.content.Context
import app.event.OpenTracker
import app.event.TrackerConfig
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext

/**
 * The Douyin open SDK's start: hands the SDK the app's client key, which its requests and reports carry
 * (SdkManager adds client_key only once it is set), and starts the SDK's event tracker with its sync worker
 * (the SDK's own init does so with its default event service and autoStartTracker). Written from
 * AnalyticsDependencies' idle-time start.
 */
class DouyinWrapper(private val context: Context, private val clientKey: String) {

    fun initialize() {
        DouYinSdkContext.inst().clientKey = clientKey
        OpenTracker.init(context, TrackerConfig(true))
    }
}
