package app.deeplinking

import android.content.Intent
import android.net.Uri
import app.deeplink5.UriDeepLinkService
import app.media4.getParcelableExtraCompat
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.common.wechat.WechatIntentResult
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkTrackingInfo
import deeplink.DeepLinkResolver

class WechatDeepLinkSource(
    private val uriDeepLinkParser: UriDeepLinkService
) : DeepLinkResolver {

    /**
     * Only intents carrying the "wechat intent key" extra are handled: the message WeChat shows, whose link
     * (its messageExt) is parsed as a uri and tracked as coming from WeChat.
     */
    override suspend fun resolve(intent: Intent): DeepLink? {
        val request = intent.getParcelableExtraCompat("wechat intent key", WechatIntentResult.ShowMessageRequest::class.java)
            ?: return null
        // Unparseable links yield null, with no browser fallback.
        val deeplinkEvent = uriDeepLinkParser.parse(Uri.parse(request.url)) ?: return null
        return DeepLink(
            destination = deeplinkEvent,
            trackingInfo = DeepLinkTrackingInfo(
                source = Source.WECHAT,
                url = request.url
            ),
        )
    }
}
