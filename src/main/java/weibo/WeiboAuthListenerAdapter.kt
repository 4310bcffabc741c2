/*
 * Bridges the Weibo SDK's WbAuthListener to WeiboAuthCallback, copying the SDK token into a
 * WeiboAccessToken or passing null when none arrives.
 */
package weibo

import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError

class WeiboAuthListenerAdapter(
    val callback: WeiboAuthCallback
) : WbAuthListener {
    override fun onComplete(token: Oauth2AccessToken?) {
        callback.onSuccess(token?.run {
            WeiboAccessToken(
                token = accessToken,
                refreshToken = refreshToken,
                uid = uid
            )
        })
    }

    override fun onCancel() {
        callback.cancel()
    }

    override fun onError(e: UiError?) {
        // The UiError details are dropped, so callers only learn that authorization failed.
        callback.onFailure()
    }
}
