/*
 * Runs one of three single-argument actions chosen by id, casting target and argument to the types
 * that case needs, so a mismatched id fails with ClassCastException. Id 0 returns a Boolean expiry
 * check, which CrashlyticsBridge.test casts back to Boolean. Id 1 stores a skeleton-mounted event
 * on the host's web view model. Any other id completes a SingleEmitter with an OauthLink.
 */
package app.blobstorage

import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.feature.base.WebXPageHost

class ActionHandler(@JvmField val target: Any?, @JvmField val id: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> {
                val cache = target as FileCache
                val entry = o as FileCache.Entry
                // An entry stays usable until its expiry time has passed
                return entry.metadata.expiresAt >= cache.clock.currentTimeMillis()
            }
            1 -> {
                val host = target as WebXPageHost
                val event = o as WebViewJavascriptInterface.EditorSkeletonMounted
                val webViewModel = host.webViewModel
                webViewModel.skeletonMountedEvent = event
                // The event is always stored first, but it is pushed to the subject only while the
                // model's web view is non-null.
                if (webViewModel.webView != null) {
                    webViewModel.skeletonMountedSubject.onNext(event)
                }
                return Unit
            }
            else -> {
                // Any id other than 0 and 1 lands here. Only the SingleEmitter cast is checked at
                // run time; the OauthLink type argument is not.
                @Suppress("UNCHECKED_CAST")
                (target as io.reactivex.SingleEmitter<app.signin.LoginRequest.OauthLink>).onSuccess(o as app.signin.LoginRequest.OauthLink)
                return Unit
            }
        }
    }
}
