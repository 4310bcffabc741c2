/*
 * Creates the Weibo SDK API for a context and registers the app with its id, redirect URL and
 * scope "all", ignoring both initialization outcomes. resultSubject carries activity results to
 * its listeners.
 */
package weibo

import android.content.Context
import android.content.Intent
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import observers.EventSubscription
import subjects.EventSubject
import tuples.ErrorInfo

class WeiboWrapper(
    context: Context,
    appId: String,
    weiboRedirectUrl: String
) {
    var subscription: EventSubscription? = null

    /**
     * Declared before the init block, so it already exists when registerApp runs.
     */
    val api: IWBAPI = WBAPIFactory.createWBAPI(context)
    val resultSubject = EventSubject<ErrorInfo<Int, Int, Intent?>>()

    init {
        api.registerApp(
            context,
            AuthInfo(
                context,
                appId, weiboRedirectUrl, "all"
            ),
            object : SdkListener {
                override fun onInitSuccess() {
                }

                override fun onInitFailure(e: Exception) {
                }
            })
    }
}
