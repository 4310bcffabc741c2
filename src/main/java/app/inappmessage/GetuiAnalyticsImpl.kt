/*
 * Implements GetuiAnalytics on the GsManager singleton, which is fetched on first use. Each event
 * is logged and then sent with its properties turned into JSON by ProfileMapper.
 */
package app.inappmessage

import android.content.Context
import app.logging.TagLogTree
import app.media4.ProfileMapper
import com.getui.gs.sdk.GsManager

class GetuiAnalyticsImpl: GetuiAnalytics {
  override fun getGtcId(): String {
    return (sdkHolder.value as GsManager).gtcId
  }

  override fun trackEvent(event: String, properties: Map<String, Any>) {
    TAG.d("track event: $event")
    (sdkHolder.value as GsManager).onEvent(event, ProfileMapper.toJson(properties))
  }

  override fun init(context: Context) {
    (sdkHolder.value as GsManager).preInit(context)
    (sdkHolder.value as GsManager).init(context)
  }

  /**
   * Kotlin's default lazy is synchronized, so getInstance runs at most once across threads.
   */
  private val sdkHolder = lazy { GsManager.getInstance() }

  companion object {
    private val TAG = TagLogTree(GetuiAnalyticsImpl::class.java.simpleName)
  }

}
