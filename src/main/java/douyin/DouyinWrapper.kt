package douyin

import com.bytedance.sdk.open.aweme.init.DouYinSdkContext

/**
 * The Douyin open SDK's start: hands the SDK the app's client key, which its requests and reports carry
 * (SdkManager adds client_key only once it is set). Written from AnalyticsDependencies' idle-time start.
 */
class DouyinWrapper(private val clientKey: String) {

    fun initialize() {
        DouYinSdkContext.inst().clientKey = clientKey
    }
}
