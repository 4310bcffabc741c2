package com.lorretor.app.editor.deeplinking

import android.content.Intent
import android.net.Uri
import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.lorretor.app.editor.inappmessage.GetuiPushActivity
import com.lorretor.app.editor.splash.DataConsentSplashActivity
import com.lorretor.app.editor.splash.SplashActivity
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tapped GeTui push opens GetuiPushActivity with its payload in the "key" extra: the splash routes to its link. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationDeepLinkTest {

  companion object {
    private lateinit var server: ApiStubServer

    /**
     * Runs once for the class, so the origin property is set before any test's application is
     * created and reads it.
     */
    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      val config = """{"C":{"patterns":{"au":{"patterns":[{"path":"/au/design/*/edit","parameterKeys":[],"destinationScreen":"editor"}]}}}}"""
      // The PUT stores the config on the stub server, which the app then fetches as its
      // environment config. The response is closed without being read.
      OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v2/config")
          .put(config.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * Stores the session cookies that the server issues for the email, then waits until the user
   * context becomes valid.
   */
  private fun signIn() {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    // The second part of signIn's result is a list of Set-Cookie strings, each parsed against the
    // server's origin.
    component.cookiePreferences.storeCookies(origin, server.signIn("user@example.com").second.map { Cookie.parse(origin, it)!! })
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
  }

  /** GeTui's notification opens GetuiPushActivity with the payload; returns the screen the splash then routes to. */
  private fun routeOf(payload: String): String {
    // setup() takes the activity through create, start and resume, so the push has already been
    // handled when get() returns.
    val push = Robolectric.buildActivity(GetuiPushActivity::class.java, Intent(Intent.ACTION_VIEW).putExtra("key", payload))
        .setup().get()
    val consent = shadowOf(push).nextStartedActivity
    assertEquals(DataConsentSplashActivity::class.java.name, consent.component!!.className)
    assertTrue(push.isFinishing)
    // the consent gate hands the wrapped push intent on to the splash (DataConsentSplashActivityTest shows the gate)
    val splashIntent = Intent(push, SplashActivity::class.java)
        .putExtra("deepLinkIntentKey", consent.getParcelableExtra("deepLinkIntentKey", Intent::class.java))
    // Robolectric lists the push screen's start among the starts for a result too: both are read, not taken for the splash's
    while (shadowOf(push).nextStartedActivity != null || shadowOf(push).nextStartedActivityForResult != null) Unit
    val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
    for (i in 0 until 1500) {
      // idleFor advances the main looper's clock by 50 ms on each round, so work the splash posts
      // with a delay also runs.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
      // The splash may start its next screen either plainly or for a result, so both queues are
      // checked.
      val next = shadowOf(splash).nextStartedActivity ?: shadowOf(splash).nextStartedActivityForResult?.intent
      // Only the class name is returned, so each test compares the destination screen by name.
      if (next != null) return next.component!!.className
      Thread.sleep(20)
    }
    error("the splash started nothing")
  }

  @Test
  fun aTappedPushOpensItsLink() {
    signIn()
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity",
        routeOf("""{"webUrl":"${server.origin}/au/design/DAF1234567a/edit","analyticPushId":"p1"}"""))
  }

  @Test
  fun aPushWhoseSensorsFocusDataIsEmptyStillOpensItsLink() {
    signIn()
    // An empty "sf_data" value does not stop the payload's webUrl from being routed.
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity",
        routeOf("""{"webUrl":"${server.origin}/au/design/DAF1234567a/edit","sf_data":""}"""))
  }

  @Test
  fun aPayloadWithoutALinkOpensHome() {
    signIn()
    // With no webUrl in the payload, the splash falls back to the home screen.
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", routeOf("""{"analyticPushId":"p1"}"""))
  }

  @Test
  fun pushWithoutSignedInUserIsDropped() {
    // No signIn() is called here. The intent carries a data URI and a "gtaction" extra but no
    // "key" payload, and the screen finishes without starting anything.
    val activity = Robolectric.buildActivity(GetuiPushActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/design/D1/edit")).putExtra("gtaction", "90001")).create().get()
    assertNull(shadowOf(activity).nextStartedActivity)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun aPushOpenedOnTheVendorChannelStartsThePushScreen() {
    val app = RuntimeEnvironment.getApplication()
    // Resolves the vendor action against the app's own package, so only the manifest's
    // declarations can match it.
    val info = app.packageManager.resolveActivity(Intent("android.intent.action.oppopush").setPackage(app.packageName), 0)!!
    assertEquals(GetuiPushActivity::class.java.name, info.activityInfo.name)
    // Exported, so an intent from outside the app can start it.
    assertTrue(info.activityInfo.exported)
  }
}
