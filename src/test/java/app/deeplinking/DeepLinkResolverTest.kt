/*
 * Runs the manifest's EditorApplication against an ApiStubServer that is started once per class
 * and given one editor pattern for "au" before any test. Each test resolves an intent through the
 * deep-link resolver of the application's startup task and checks the destination and the tracking
 * info. The WorkManager is released after each test, since every test gets a new application.
 */
package app.deeplinking

import android.content.Intent
import android.net.Uri
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import app.deeplink3.DeepLinkType
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.app.editor.EditorApplication
import com.lorretor.app.editor.splash.DataConsentSplashActivity
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URLEncoder

/** Links that reach the app, resolved by the component's resolver (the splash's and the login's). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkResolverTest {

  companion object {
    /**
     * Shared by every test in the class; it is lateinit, so startServer must set it before
     * editorLink or any resolve is used.
     */
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Set before any test's application starts, so each component's API config can take up the
      // stub's origin.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      val config = """{"C":{"patterns":{"au":{"patterns":[{"path":"/au/design/*/edit","parameterKeys":[],"destinationScreen":"editor"}]}}}}"""
      // The PUT stores the config on the stub before any application asks for it; close() releases
      // the response.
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
   * The !! makes a null resolution fail the calling test at once.
   */
  private fun resolve(intent: Intent): DeepLink = runBlocking {
    (RuntimeEnvironment.getApplication() as EditorApplication).startupTask.deepLinkResolver.resolveDeepLink(intent)
  }!!

  private val editorLink get() = "${server.origin}/au/design/DAF1234567a/edit"

  @Test
  fun aTeamInviteLinkResolvesToTheInvite() {
    val link = resolve(Intent(Intent.ACTION_VIEW, Uri.parse("${server.origin}/brand/join?token=T1&referrer=mail")))
    assertEquals(DeepLinkEvent.TeamInvite("T1", null, "mail", null, null), link.destination)
  }

  @Test
  fun theAppsOwnLinkOpensTheStartAndItsWebUrl() {
    val own = Uri.parse("exampleeditor://open?webURL=" + URLEncoder.encode(editorLink, "UTF-8"))
    // The manifest must route the app's own scheme to the splash activity before the resolver ever
    // sees the link.
    val start = RuntimeEnvironment.getApplication().packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, own), 0)!!
    assertEquals(DataConsentSplashActivity::class.java.name, start.activityInfo.name)
    val link = resolve(Intent(Intent.ACTION_VIEW, own))
    assertEquals(DeepLinkType.EDITOR, (link.destination as DeepLinkEvent.DeepLinkX).destination)
    // The tracking url is the inner webURL, not the outer scheme link.
    assertEquals(editorLink, link.trackingInfo.url)
  }

  @Test
  fun anInAppMessageLinkResolvesAsAnInAppMessage() {
    // A SensorsFocus popup's click hands the resolver its link under "sensor_source_key".
    val link = resolve(Intent().putExtra("sensor_source_key", editorLink))
    assertEquals(Source.IN_APP_MESSAGE, link.trackingInfo.source)
    assertEquals(DeepLinkType.EDITOR, (link.destination as DeepLinkEvent.DeepLinkX).destination)
  }

  @Test
  fun aSiteLinkThatNothingParsesOpensInTheBrowserOnLaterLaunches() {
    // Two starts of the app went before (the splash counts each start on the first-launch detector).
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    // Each stop() counts one start, so after two calls the fallback takes its later-launch branch.
    repeat(2) { component.preferencesStore.stop() }
    val site = Uri.parse("${server.origin}/design/page")
    val link = resolve(Intent(Intent.ACTION_VIEW, site))
    // Nothing parses /design/page, so the link falls back to a custom-tabs browser open tagged
    // FALLBACK.
    assertEquals(DeepLinkEvent.OpenLinkInBrowser(site, isCustomTabs = true, isEditor = false), link.destination)
    assertEquals(Source.FALLBACK, link.trackingInfo.source)
  }
}
