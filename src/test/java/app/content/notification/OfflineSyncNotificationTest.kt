package app.content.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.webkit.WebMessage
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.design.OfflineSyncNotificationWorker
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import java.util.UUID
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort

/**
 * The ContentNotification service of a web screen as the component joins it: offline edits that the page reports
 * schedule the offline-sync notification, which WorkManager's worker (made by the component) shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class OfflineSyncNotificationTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  private val app = RuntimeEnvironment.getApplication()
  private val component = (app as WebXComponentTestApplication).component
  private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  private lateinit var page: RoboWebMessagePort

  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  /** The remote flags of the API: the offline-edits capability from build [build] on (-1: off). */
  private fun offlineEditsFrom(build: Int) {
    OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v3/flags?projection=ANDROID")
        .put("""{"A":{"BL":$build}}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    runBlocking { component.remoteFlagsService.refreshFlags() }
  }

  private fun connect() {
    component.uniqueWorkEnqueuer.configuration()
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  private fun exec(method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"n1","b":"ContentNotification","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 5_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)
  }

  private fun worker(): ListenableWorker {
    val executor = Executors.newSingleThreadExecutor()
    val parameters = WorkerParameters(UUID.randomUUID(), androidx.work.Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
        0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
    return component.uniqueWorkEnqueuer.workerFactory
        .createWorker(app, OfflineSyncNotificationWorker::class.java.name, parameters)!!
  }

  @Test
  fun offlineEditsScheduleTheNotificationThatOpensTheApp() {
    offlineEditsFrom(1)
    connect()

    val answer = exec("notifyOfflineEdits", "{}")
    assertNull(answer.toString(), answer["b"])
    val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("OfflineSyncNotificationWorker").get()
    assertEquals(1, work.size)

    // the app is not in the foreground (nothing started the process lifecycle): the worker notifies
    assertEquals(ListenableWorker.Result.success(), (worker() as androidx.work.Worker).doWork())
    val shown = shadowOf(notifications).getNotification(718)
    assertEquals("Waiting to sync", shadowOf(shown).contentTitle)
    val opens = shadowOf(shown.contentIntent).savedIntent
    assertEquals(app.packageName, opens.`package`)
    assertTrue(opens.getBooleanExtra("from_offline_notification", false))
  }

  @Test
  fun withTheFlagOffOrNotificationsDisabledNothingIsShown() {
    offlineEditsFrom(-1)
    connect()
    // the capability is not offered: the call is answered with an error (nothing is scheduled)
    assertNotNull(exec("notifyOfflineEdits", "{}")["b"])

    shadowOf(notifications).setNotificationsEnabled(false)
    assertEquals(ListenableWorker.Result.failure(), (worker() as androidx.work.Worker).doWork())
    assertNull(shadowOf(notifications).getNotification(718))
  }
}
