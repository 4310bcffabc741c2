package app.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.auth.AuthPageOptions
import app.auth.InsertResult
import app.deeplink2.DeepLinkRouter
import app.deeplinking.DeepLinkResolver
import app.dispatch2.DispatchLambda
import app.export.SwitchFunction0
import app.media.ApplyAdapter
import app.media.CrossplatformLambda
import app.navigation.DeepLinkOpener
import app.share2.WechatWrapper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.runBlocking

abstract class WechatEntryBaseActivity : Activity() {

    private val wechatMessageHandler: Lazy<WechatWrapper?> =
        lazy(LazyThreadSafetyMode.NONE, AuthPageOptions(this, 4))
    private val deepLinkParser: Lazy<DeepLinkResolver> =
        lazy(LazyThreadSafetyMode.NONE, SwitchFunction0(this, 8))
    private val webLinkHandler: Lazy<DeepLinkRouter> =
        lazy(LazyThreadSafetyMode.NONE, DispatchLambda(this, 4))
    private val shareHandler: Lazy<DeepLinkOpener> =
        lazy(LazyThreadSafetyMode.NONE, InsertResult(this, 4))

    private var subscription: Disposable = Disposable.disposed()

    /**
     * The activity exists only to handle this one intent, and it finishes once the response has
     * been handled or has failed.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscription = deepLinkParser.value.handleResponse(intent)
            .flatMapCompletable(ApplyAdapter(CrossplatformLambda(this, 5), 8))
            .onErrorComplete()
            .subscribe {
                this.finish()
            }
    }

    /**
     * Resolves the deep link carried by the intent and opens it.
     */
    fun handleShowMessageRequest(intent: Intent) {
        // Both calls block the calling thread, so this must not run where blocking is not allowed.
        runBlocking {
            webLinkHandler.value.resolveDeepLink(intent)
        }.let { deepLink ->
            runBlocking {
                // A null result from resolving the link throws here.
                shareHandler.value.open(this@WechatEntryBaseActivity, deepLink!!)
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()

        // Disposing prevents finish() from being called on an activity that has already been
        // destroyed.
        subscription.dispose()
    }

    @SensorsDataInstrumented
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
