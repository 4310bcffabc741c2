package com.lorretor.app.editor.splash

import android.content.Intent
import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import app.media2.forgetFileProviderRoots
import com.lorretor.app.editor.EditorApplication
import android.Manifest
import android.net.Uri
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
import okhttp3.Cookie
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity
import com.lorretor.permissions.ui.PermissionsActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lorretor.crossplatform.design.OfflineSyncNotificationWorker
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import android.app.Activity
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo

/** The splash routing, under the real application and component, against the local API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      // The client config's link patterns: design links of the "au" site open the editor.
      val config = """{"C":{"patterns":{"au":{"patterns":[{"path":"/au/design/*/edit","parameterKeys":[],"destinationScreen":"editor"}]}}}}"""
      OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v2/config")
          .put(config.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /** Drops another test's FileProvider roots (see forgetFileProviderRoots). */
  @org.junit.Before
  fun forgetEarlierFileProviderRoots() {
    forgetFileProviderRoots()
  }

  private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

  /** Starts the splash screen and returns the Activity it goes on to, once its routing has run. */
  private fun routeOf(intent: Intent): Intent = nextStartedBy(Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get())

  private fun nextStartedBy(splash: android.app.Activity): Intent {
    var next: Intent? = null
    for (i in 0 until 1500) {
      // The main looper's clock moves only when told: the first-launch lookups' timeouts run on it.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
      // Robolectric lists a start among the starts for a result too: both lists are read, so each start is read once.
      val started = shadowOf(splash).nextStartedActivity
      next = shadowOf(splash).nextStartedActivityForResult?.intent ?: started
      if (next != null) break
      Thread.sleep(20)
    }
    return next!!
  }

  @Test
  fun withoutSignedInUserGoesToLogin() {
    assertEquals("com.lorretor.crossplatform.auth.feature.v2.LoginXActivity", routeOf(launcherIntent()).component!!.className)
  }

  /** The user signs in at the API; the app keeps the cookies the sign-in set for the origin. */
  private fun signIn() {
    val origin = server.origin.toHttpUrl()
    val (_, cookies) = server.signIn("user@example.com")
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })
    // The user context follows the stored cookies on the application scope.
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
  }

  @Test
  fun withSignedInUserGoesHome() {
    signIn()
    val home = routeOf(launcherIntent())
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home.component!!.className)
    // The user is signed in: home keeps the splash's loader.
    @Suppress("DEPRECATION")
    assertTrue(home.getParcelableExtra<HomeXArgument>("argument")!!.useSplashLoader)

    // Home starts under the component.
    val activity = Robolectric.buildActivity(HomeXV2Activity::class.java, home).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(activity.isFinishing)
    // No WebView error dialog: its page host and layout were built.
    assertEquals(null, shadowOf(activity).nextStartedActivity)
  }

  @Test
  fun deepLinkGoesToItsTarget() {
    signIn()

    val link = Uri.parse(server.origin + "/au/design/DAF1234567a/edit")
    val next = routeOf(Intent(Intent.ACTION_VIEW, link))
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity", next.component!!.className)
  }

  @Test
  fun brandSwitchLinkSwitchesTheBrandThenOpensItsRedirect() {
    signIn()
    val link = Uri.parse(server.origin + "/login/switch?brand=B2&redirect=/au/design/DAF1234567a/edit")
    val next = routeOf(Intent(Intent.ACTION_VIEW, link))
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity", next.component!!.className)
  }

  @Test
  fun sharedImageGoesToTheDesignSelectorWithItsMedia() {
    signIn()
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // A uri of the app's file provider names the image (image/jpeg); its bytes are handed over as a stream.
    val uri = Uri.parse("content://${app.packageName}.fileprovider/cache/shared.jpg")
    shadowOf(app.contentResolver).registerInputStream(uri, java.io.ByteArrayInputStream(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2)))
    val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
    // The share reaches the launcher that the manifest offers for it, the consent gate, which hands it to the splash.
    (app as EditorApplication).dataConsentDialogHelper.recordAccepted()
    val launcher = app.packageManager.resolveActivity(share, 0)!!.activityInfo
    assertEquals(DataConsentSplashActivity::class.java.name, launcher.name)
    val gate = Robolectric.buildActivity(DataConsentSplashActivity::class.java, Intent(share).setClassName(app, launcher.name))
        .setup().get()

    // The handler asks for the media permissions through the permissions screen; they are held, so it answers granted.
    val permissions = routeOf(nextStartedBy(gate))
    assertEquals("com.lorretor.permissions.ui.PermissionsActivity", permissions.component!!.className)
    val next = nextStartedBy(Robolectric.buildActivity(PermissionsActivity::class.java, permissions).setup().get())
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", next.component!!.className)
    // Home opens on the design-spec selector with the image put into the cross-page media storage.
    @Suppress("DEPRECATION")
    val entry = (next.getParcelableExtra<HomeXArgument>("argument"))!!.entryPoint as HomeEntryPoint.DesignSpecSelectorX
    assertEquals(1, entry.typedCrossPageMediaKeys.size)
  }

  @Test
  fun aTapOnTheOfflineSyncNotificationIsTraced() {
    val app = RuntimeEnvironment.getApplication() as EditorApplication
    val component = app.startupTask
    app.dataConsentDialogHelper.recordAccepted()
    // WorkManager's part: the app's worker factory makes the worker, which posts the notification.
    val executor = Executors.newSingleThreadExecutor()
    val parameters = WorkerParameters(UUID.randomUUID(), androidx.work.Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
        0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
    val worker = component.uniqueWorkEnqueuer.workerFactory
        .createWorker(app, OfflineSyncNotificationWorker::class.java.name, parameters) as OfflineSyncNotificationWorker
    assertEquals(ListenableWorker.Result.success(), worker.doWork())
    val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

    // The user taps it: its intent starts the launcher, the consent gate, which goes on to the splash.
    val gate = Robolectric.buildActivity(DataConsentSplashActivity::class.java, shadowOf(notification.contentIntent).savedIntent)
        .setup().get()
    routeOf(shadowOf(gate).nextStartedActivity)

    val deadline = System.currentTimeMillis() + 30_000
    while ("offline.notification.tapped" !in server.spans && System.currentTimeMillis() < deadline) {
      component.tracerSessionManager.getSession().tracerProvider.forceFlush().join(5, TimeUnit.SECONDS)
      Thread.sleep(50)
    }
    assertTrue("offline.notification.tapped" in server.spans)
  }

  @Test
  fun aSignUpThatSuggestsAReferralShowsItsReward() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
    val login = nextStartedBy(splash)
    signIn()
    // The login screen's part: it answers a sign-up that suggests the referral link the user came with.
    val referral = DeepLink(DeepLinkEvent.Referrals("code-1", false), DeepLinkTrackingInfo(Source.DEEPLINKX, null))
    shadowOf(splash).receiveResult(login, Activity.RESULT_OK,
        Intent().putExtra("from_signup", true).putExtra("suggested_deeplink", referral))
    val home = nextStartedBy(splash)
    @Suppress("DEPRECATION")
    assertEquals(HomeEntryPoint.RootHome(showOnboarding = false), home.getParcelableExtra<HomeXArgument>("argument")!!.entryPoint)
  }
}
