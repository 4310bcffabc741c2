package com.lorretor.crossplatform.core.webview

import analytics.AnalyticsEvents
import android.os.Looper
import android.webkit.RenderProcessGoneDetail
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lorretor.crossplatform.core.bus.PageReloadBus
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A web screen's lost WebView renderer, as the screen's WebView client hands it to the component's handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class WebViewRenderProcessGoneTest {

  private val app = RuntimeEnvironment.getApplication() as WebXComponentTestApplication
  private val crashes = Collections.synchronizedList(mutableListOf<AnalyticsEvents.EventInfo>())
  private val reloads = Collections.synchronizedList(mutableListOf<PageReloadBus.PageReloadAction>())
  private lateinit var webView: WebXSystemWebView

  private val crashed = object : RenderProcessGoneDetail() {
    override fun didCrash() = true
    override fun rendererPriorityAtExit() = 0
  }

  @Before
  fun openScreen() {
    // a WorkManager of this test's application (WorkManager keeps the process's first one otherwise)
    val configuration = Configuration.Builder().setWorkerFactory(app.component.uniqueWorkEnqueuer.workerFactory).build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    (app.component.analytics as AnalyticsEvents).toObservable()
        .filter { it.eventName == "mobile_webview_crashed" }.subscribe { crashes += it }
    CoroutineScope(Dispatchers.Unconfined).launch { app.component.pageReloadBus.reloadEvents.collect { reloads += it } }
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    webView = screen.container.getChildAt(0) as WebXSystemWebView
  }

  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  private fun awaitCrashReports(count: Int) {
    val end = System.currentTimeMillis() + 30_000
    while (crashes.size < count && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  @Test
  fun lostRendererIsReportedAndThePagesAreRecreated() {
    assertTrue(webView.webViewClient.onRenderProcessGone(webView, crashed))

    assertEquals(listOf(PageReloadBus.PageReloadAction.Recreate), reloads)
    awaitCrashReports(1)
    val report = crashes.single().importantProperties
    assertEquals(listOf("WEB_HOME", true, "instance-1", webView.instanceId),
        listOf(report["location"], report["process_crash"], report["app_launch_id"], report["instance_id"]))
  }

  @Test
  fun thePreloadedEditorsWebViewTakesTheLossAsHandledToo() {
    // the renderer is shared: a WebView whose client leaves the loss unhandled has the system end the app
    app.component.editorPreloader.preload("design/D1/edit")
    val shell = app.component.editorNavigationStore.shell!!.screenLoadStore.webView
    assertTrue(shadowOf(shell).webViewClient.onRenderProcessGone(shell, crashed))
  }

  @Test
  fun lossesOfOneProcessRecreateOnceAndARepeatWithinAMinuteIsLeftToTheSystem() {
    val client = webView.webViewClient
    assertTrue(client.onRenderProcessGone(webView, crashed))
    // the same process death seen by another client at once, and a WebView that is not the resumed one
    assertTrue(client.onRenderProcessGone(webView, crashed))
    assertTrue(client.onRenderProcessGone(WebXSystemWebView(app), crashed))
    assertEquals(listOf(PageReloadBus.PageReloadAction.Recreate), reloads)

    Thread.sleep(600)
    // a second loss within a minute of the recreate: a crash loop, not handled (the system ends the app)
    assertFalse(client.onRenderProcessGone(webView, crashed))
    assertEquals(listOf(PageReloadBus.PageReloadAction.Recreate), reloads)
  }
}
