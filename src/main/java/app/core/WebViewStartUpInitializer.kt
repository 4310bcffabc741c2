package app.core

import android.content.Context
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpConfig
import app.logging.TagLogTree
import dispatchers.DispatchersProvider
import featureflags.FeatureFlag
import featureflags.FlagReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Starts the WebView provider in the background at application start, so the first screen's
 * WebView does not pay for it on the main thread. [awaitStartUpSettled] suspends until the
 * start-up has finished (or failed, or was not attempted); the default user agent and the service
 * worker client wait for it. It runs when the remote flag EnableAsyncWebViewStartUp is in range; its
 * background tasks run through [WrappingExecutor], so a failed one settles too. Written from its callers (EditorApplicationBase,
 * ServiceWorkerClientInitializer, DefaultUserAgentProvider; not in the tree).
 */
class WebViewStartUpInitializer(
    val context: Context,
    private val flags: FlagReader,
    private val dispatchers: DispatchersProvider,
    private val scope: CoroutineScope,
) {
    val startUpSettled = MutableStateFlow(false)

    fun start() {
        if (!flags.isInRange(FeatureFlag.EnableAsyncWebViewStartUpFlag)) {
            startUpSettled.value = true
            return
        }
        runCatching {
            val config = WebViewStartUpConfig.Builder(WrappingExecutor(dispatchers.io().asExecutor(), this)).build()
            WebViewCompat.startUpWebView(context, config) { startUpSettled.value = true }
        }.onFailure {
            // Anything waiting on start-up is released even when it failed.
            startUpSettled.value = true
            logger.error(it, "WebView async startup failed")
        }
    }

    suspend fun awaitStartUpSettled() {
        startUpSettled.first { it }
    }

    companion object {
        @JvmField
        val logger = TagLogTree(WebViewStartUpInitializer::class.java.simpleName)
    }
}
