package com.lorretor.app.editor.deeplinking

import android.content.Intent
import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import androidx.work.impl.WorkManagerImpl
import com.lorretor.app.editor.EditorApplication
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tapped push notification opens the app with its payload in the "key" extra: the splash routes to its link. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationDeepLinkTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      val config = """{"C":{"patterns":{"au":{"patterns":[{"path":"/au/design/*/edit","parameterKeys":[],"destinationScreen":"editor"}]}}}}"""
      OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v2/config")
          .put(config.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  private fun routeOf(payload: String): String {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, server.signIn("user@example.com").second.map { Cookie.parse(origin, it)!! })
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
    // the notification opens the splash by its class with the payload, not as a launcher start
    val intent = Intent().putExtra("key", payload)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    for (i in 0 until 100) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
      val next = shadowOf(splash).nextStartedActivity ?: shadowOf(splash).nextStartedActivityForResult?.intent
      if (next != null) return next.component!!.className
      Thread.sleep(20)
    }
    error("the splash started nothing")
  }

  @Test
  fun thePushLinkOpensItsTarget() {
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity",
        routeOf("""{"webUrl":"${server.origin}/au/design/DAF1234567a/edit","analyticPushId":"p1"}"""))
  }

  @Test
  fun aPayloadWithoutALinkOpensHome() {
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", routeOf("""{"analyticPushId":"p1"}"""))
  }
}
