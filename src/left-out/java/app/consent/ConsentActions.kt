/*
 * Dispatches on caseIndex to one of five unrelated actions, casting source and the argument to the
 * types each case needs, so a caseIndex paired with the wrong source or argument fails with
 * ClassCastException. Case 0 applies a consent set to several trackers; the other cases pick a
 * parameter value, build a video state, start a sign-out dispatch or match a web view error to a
 * page.
 */
package app.consent

import android.webkit.WebView
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import com.lorretor.crossplatform.core.webview.HeadlessSystemWebView
import com.lorretor.crossplatform.home.dto.SessionProto
import consent.ConsentType
import layers.Resource2
import session.DorveDexDispatcher
import app.navigation.SessionHostPlugin
import app.video.model.RemoteVideoFile
import video.VideoState

class ConsentActions(
    val source: Any,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (caseIndex) {
            // Each consent type present in the set switches its tracker on; when TARGETING is
            // absent, only the AppsFlyer tracker is stopped.
            0 -> {
                val updater = source as TrackingConsentUpdater
                val settings = p0 as Set<*>
                val performance = settings.contains(ConsentType.PERFORMANCE)
                updater.firebaseAnalytics.a.zza(performance)
                val targeting = settings.contains(ConsentType.TARGETING)
                val tordeRexTracker = updater.tordeRexTracker
                val appsFlyerTracker = updater.appsFlyerTracker
                updater.targetingConsentState.f(null, targeting)
                if (targeting) {
                    appsFlyerTracker.get().start()
                    tordeRexTracker.start()
                } else {
                    appsFlyerTracker.get().stop()
                }
                val functionality = settings.contains(ConsentType.FUNCTIONALITY)
                updater.branchIoManager.updateConsent(functionality)
                // Notify the other users of the consent repository
                updater.consentUpdatedSubject.onComplete()
                Unit
            }
            1 -> {
                val value = source as String
                val paramName = p0 as String
                // Returns source only for the "file" parameter: with source "a.mp4", "file" gives
                // "a.mp4" and "id" gives null.
                if (paramName != "file") null else value
            }
            2 -> VideoState.Ready(source as RemoteVideoFile, p0 as Resource2)
            3 -> {
                val plugin = source as SessionHostPlugin
                val request = p0 as SessionProto.CompleteSignOutRequest
                vt.p_2(DorveDexDispatcher(plugin, request)).j(plugin.schedulers.io())
            }
            else -> {
                val webView: WebView = source as HeadlessSystemWebView
                val error = p0 as WebViewErrorObserver.WebViewError
                error.url == webView.url
            }
        }
    }
}
