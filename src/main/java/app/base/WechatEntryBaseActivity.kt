/*
 * Base activity that receives a WeChat callback intent and lets the app's WechatWrapper parse it.
 * Dismissed and cancelled results complete at once. A show-message request is wrapped in a new
 * Intent, resolved to a deep link and opened. Errors are turned into completion, so the activity
 * finishes either way.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.EditorApplicationBase
import app.deeplink2.DeepLinkRouter
import app.deeplinking.DeepLinkResolver
import app.share2.WechatWrapper
import com.lorretor.common.wechat.WechatIntentResult
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.runBlocking

abstract class WechatEntryBaseActivity : Activity() {

    /** The app's component, which holds the one WeChat wrapper and the deep-link resolver and router. */
    private val component get() = (application as EditorApplicationBase).startupTask

    /**
     * Each dependency is fetched from the component on first use. LazyThreadSafetyMode.NONE adds
     * no locking, so these must be read from a single thread.
     */
    private val wechatMessageHandler: Lazy<WechatWrapper> =
        lazy(LazyThreadSafetyMode.NONE) { component.wechatWrapper }
    private val deepLinkParser: Lazy<WechatWrapper> =
        lazy(LazyThreadSafetyMode.NONE) { wechatMessageHandler.value }
    private val webLinkHandler: Lazy<DeepLinkResolver> =
        lazy(LazyThreadSafetyMode.NONE) { component.deepLinkResolver }
    private val shareHandler: Lazy<DeepLinkRouter> =
        lazy(LazyThreadSafetyMode.NONE) { component.deepLinkDispatcher }

    /**
     * Starts as an already disposed placeholder so that onDestroy can always call dispose.
     */
    private var subscription: Disposable = Disposables.disposed()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscription = deepLinkParser.value.handleResponse(intent)
            .flatMapCompletable { result ->
                // Dismissed and cancelled results show nothing; a message WeChat shows opens its link.
                when (val response = result as WechatIntentResult) {
                    WechatIntentResult.DismissedResult, WechatIntentResult.CancelledResult -> Completable.complete()
                    is WechatIntentResult.ShowMessageRequest -> Completable.fromAction {
                        handleShowMessageRequest(Intent().putExtra("wechat intent key", response))
                    }
                }
            }
            .onErrorComplete()
            .subscribe {
                this.finish()
            }
    }

    /**
     * Resolves the deep link carried by the intent and opens it.
     */
    fun handleShowMessageRequest(intent: Intent) {
        // Both calls block the current thread until the suspend functions return. A null deep link
        // throws at the !! below, and the chain then completes.
        runBlocking {
            webLinkHandler.value.resolveDeepLink(intent)
        }.let { deepLink ->
            runBlocking {
                shareHandler.value.open(this@WechatEntryBaseActivity, deepLink!!)
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()

        subscription.dispose()
    }

    @SensorsDataInstrumented
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only forwards the intent to Sensors Data push tracking; a new intent is not parsed like
        // the one in onCreate.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
