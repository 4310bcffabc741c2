/*
 * Builds the real app component and checks two editor features. call hosts the component's content
 * notification service on a Robolectric WebView's message bus, completes the SYN/ACK handshake
 * from the page's port, posts one request and waits for the answer. The first test uses it to
 * check that closing an edited session emits once on the designs-changed bus. offlineSyncWorker
 * creates the worker through the component's worker factory. The second test checks that the
 * worker succeeds and posts one notification while notifications are on, and fails and posts
 * nothing once they are off.
 */
package app.content.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.webkit.WebMessage
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.analytics6.CallLogSink
import app.bindings.ApplicationModule
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.rpc.json.ObjectMapperJsonCodec
import app.time.Clock
import app.timing.SplitStopwatch
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.design.OfflineSyncNotificationWorker
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.time.Duration.Companion.nanoseconds

/** The editor's content notifications as the web screens' bus serves them, and the offline-sync notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ContentNotificationServiceTest {

  private val app = RuntimeEnvironment.getApplication()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  /** Connects a page to the service over the bus and sends it one call; returns the page's answer. */
  private fun call(method: String, data: String): Map<*, *> {
    val webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    // Each negotiator gets a 5000 ms value and a span supplier that returns an invalid span.
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    val codec = ObjectMapperJsonCodec(component.objectMapper)
    val service = component.contentNotificationService(BaseCrossplatformService.Options(codec, CallLogSink()))
    // Building the ChannelManager is what connects the service list to the WebView, and its
    // instance is not kept.
    ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView, listOf(service)) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("page-1")
    // Idles the main looper so that the port request made through the AndroidBridge interface is
    // handled and the channel's ports exist.
    shadowOf(Looper.getMainLooper()).idle()
    // Takes the second port of the most recently created channel as the page's end.
    val page: RoboWebMessagePort = shadowOf(webView).createdPorts.last()[1]
    // SYN followed by ACK completes the negotiator's handshake from the page's side before any
    // call is sent.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    // Records how many messages the handshake produced, so that the loop below waits for one more
    // message, the answer to the call.
    val before = page.receivedMessages.size
    // The method name goes under key c and the JSON payload under data.
    page.postMessage(WebMessage("""{"A?":"K","a":"c1","b":"ContentNotification","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    // Pumps the main looper while polling, because the answer arrives through it. After 30 s the
    // loop stops and the last message received is parsed regardless.
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun anEditedSessionThatClosesMarksTheDesignsChanged() {
    val changes = component.designsChangedBus.designsChanged.test()
    // The answer to this call has no b entry, and the designs-changed bus then holds exactly one
    // value.
    assertEquals(null, call("notifyEditingSessionWillClose", """{"A":true}""")["b"])
    changes.assertValueCount(1)
  }

  private fun offlineSyncWorker(): OfflineSyncNotificationWorker {
    val executor = Executors.newSingleThreadExecutor()
    // Builds the parameters by hand: empty input, no tags, zero run attempt and generation, one
    // executor for both work and tasks, and progress and foreground updaters that return futures
    // that never complete.
    val parameters = WorkerParameters(UUID.randomUUID(), androidx.work.Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
        0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
    // The worker is created through the component's factory so that it receives the component's
    // dependencies. The cast fails if the factory builds a different type.
    return component.uniqueWorkEnqueuer.workerFactory
        .createWorker(app, OfflineSyncNotificationWorker::class.java.name, parameters) as OfflineSyncNotificationWorker
  }

  @Test
  fun theOfflineSyncNotificationShowsOnlyWhileNotificationsAreOn() {
    val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val notifications = shadowOf(manager)
    // doWork runs on the test thread and returns its result directly, with the notification
    // already posted.
    assertEquals(ListenableWorker.Result.success(), offlineSyncWorker().doWork())
    assertEquals(1, notifications.allNotifications.size)

    manager.cancelAll()
    // Cancelling first clears the earlier notification, so a count of 0 below reflects only the
    // second run with notifications off.
    notifications.setNotificationsEnabled(false)
    assertEquals(ListenableWorker.Result.failure(), offlineSyncWorker().doWork())
    assertEquals(0, notifications.allNotifications.size)
  }
}
