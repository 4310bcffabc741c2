package com.lorretor.crossplatform.common.plugin

import android.app.Application
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.devicemonitor.MemoryMonitor
import featureflags.FeatureFlag
import featureflags.FlagReader
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import app.logging.TagLogTree
import telemetry.trace.AttributeType
import telemetry.trace.EventOpts
import telemetry.trace.SpanAttribute
import telemetry.trace.Tracer
import app.webbridge.NativeUrlBuilder
import app.webview2.WebViewCreator
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

/**
 * Holds at most one preloaded editor web view in store.shell. Every read or write of shell, and
 * the teardown in clear, is synchronized on store.
 */
class EditorPreloader(
    private val application: Application,
    private val webViewDependenciesFactory: WebViewCreator,
    val store: NavigationDataStore,
    private val webUrlUtils: NativeUrlBuilder,
    private val memoryMonitor: MemoryMonitor,
    private val tracer: Tracer,
    private val flags: FlagReader,
) {
    companion object {
        private val logger = TagLogTree(EditorPreloader::class.java.simpleName)
    }

    fun clear() = onMain {
        // This check is only for logging. The shell may change before the locked teardown below
        // runs.
        if (synchronized(store) { store.shell != null }) {
            logger.logInfo("Clearing preloaded editor shell")
        }

        memoryMonitor.stopMonitoring()

        synchronized(store) {
            // runCatching ensures that shell and navigation data are still reset if a teardown
            // step throws. Steps after the failing one are skipped.
            runCatching {
                // the controller's own teardown: cookie work, the bus dispatcher, the services, then the web view
                store.shell?.screenLoadStore?.dispose()
            }
            store.shell = null
            store.navigationDataState.value = null
        }
    }

    fun preload(url: String) = onMain {
        // Preloading is a no-op while a shell exists, even for a different url. Call clear first
        // to load another one.
        if (synchronized(store) { store.shell != null }) {
            // already loaded, nothing to do
            return@onMain
        }

        // clear existing screen load store
        clear()

        // skip preloading if the system is already low on memory!
        val lowMemoryThresholdPct = flags[FeatureFlag.EditorShellMemoryMultiplierPctFlag]
        // The same flag percentage is used as the memory-pressure threshold for monitoring below.
        if (memoryMonitor.isLowMemory(lowMemoryThresholdPct)) {
            logger.logInfo("Skipping editor shell preload — system is low on memory")
            trackPreloadStatus("skipped_low_memory")
            return@onMain
        }

        trackPreloadStatus("preloaded")

        val shell = webViewDependenciesFactory
            .createWebView(
                MutableContextWrapper(application),
                { WebXSystemWebView(application) },
                "editor",
                null,
                true,
            )
        // The second argument waives the bound priority while the web view is not visible.
        shell.screenLoadStore.webView.setRendererPriorityPolicy(
            WebView.RENDERER_PRIORITY_BOUND,
            true
        )

        // start loading the URL asap
        shell.screenLoadStore.loadUrl(
            webUrlUtils.buildUri(url).build().toString()
        )
        // The shell is published only after loadUrl has been issued.
        synchronized(store) {
            store.shell = shell
        }

        // monitor memory level, and clear the preload on memory pressure
        memoryMonitor.startMonitoring(flags[FeatureFlag.EditorShellMemoryMultiplierPctFlag]) {
            // Memory pressure clears the shell and navigation data, and clear also stops this
            // monitoring.
            clear()
        }
    }

    /**
     * Runs [block] on the main thread, where a WebView is made, loaded and destroyed (the bus calls its services on
     * its io threads, the memory monitor on a background one); the caller waits for it and gets its error.
     */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) return block()
        val task = FutureTask(block, Unit)
        Handler(Looper.getMainLooper()).post(task)
        try {
            task.get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }

    private fun trackPreloadStatus(status: String) {
        tracer.addLinks(
            EventOpts(System.nanoTime()),
            listOf(
                SpanAttribute(
                    "editor.preload_status",
                    AttributeType.STRING,
                    status
                )
            )
        )
    }
}
