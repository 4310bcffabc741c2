package com.lorretor.app.editor.inappmessage

import android.content.Intent
import android.net.Uri
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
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

/** A Getui push opened by the user: with a signed-in user it goes to the start, which routes its link. */
@RunWith(RobolectricTestRunner::class)
class GetuiPushActivityTest {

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

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private val push = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/design/D1/edit")).putExtra("gtaction", "90001")

  @Test
  fun pushOfASignedInUserOpensTheStartWithItsLink() {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, server.signIn("user@example.com").second.map { Cookie.parse(origin, it)!! })
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)

    val activity = Robolectric.buildActivity(GetuiPushActivity::class.java, push).create().get()
    val started = shadowOf(activity).nextStartedActivity
    assertEquals("com.lorretor.app.editor.splash.DataConsentSplashActivity", started.component!!.className)
    @Suppress("DEPRECATION")
    assertEquals(push.data, started.getParcelableExtra<Intent>("deepLinkIntentKey")!!.data)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun pushWithoutSignedInUserIsDropped() {
    val activity = Robolectric.buildActivity(GetuiPushActivity::class.java, push).create().get()
    assertNull(shadowOf(activity).nextStartedActivity)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun aPushOpenedOnTheVendorChannelStartsThePushScreen() {
    val app = RuntimeEnvironment.getApplication()
    val info = app.packageManager.resolveActivity(Intent("android.intent.action.oppopush").setPackage(app.packageName), 0)!!
    assertEquals(GetuiPushActivity::class.java.name, info.activityInfo.name)
    assertTrue(info.activityInfo.exported)
  }
}
