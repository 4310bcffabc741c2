package attribution

import com.appsflyer.deeplink.DeepLinkResult
import kotlinx.coroutines.flow.MutableStateFlow

/** Takes AppsFlyer's unified deep link result into [flow]; null until one arrives (and again once cleared). */
class DeepLinkListener : com.appsflyer.deeplink.DeepLinkListener {
  val flow = MutableStateFlow<ClickData?>(null)

  override fun onDeepLinking(result: DeepLinkResult) {
    flow.value =
        if (result.status == DeepLinkResult.Status.FOUND) ClickData.of(result.deepLink?.deepLinkValue)
        else ClickData.NoUrl
  }
}
