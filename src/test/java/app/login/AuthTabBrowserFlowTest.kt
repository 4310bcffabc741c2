/*
 * Drives the SSO service's login and pending-result calls under Robolectric against the local API
 * server, with a fake default browser registered in the package manager. setUp stores remote flags
 * on the server, refreshes them in the component, and adds a browser activity and a custom tabs
 * service whose filter carries the given categories. A sign-in call returns an id and starts a
 * flow activity. The test runs AuthTabFlowActivity with that intent, feeds it the browser's
 * result, and then polls the pending result by the id. The last two tests check which conditions
 * fall back to CustomTabFlowActivity.
 */
package app.login

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.browser.auth.AuthTabIntent
import api.config.ApiConfig
import apistub.ApiStubServer
import app.analytics6.CallLogSink
import app.bridge2.BaseCrossplatformService
import app.core.releaseTestWorkManager
import app.pipeline.ResultCallback
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultRequest
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess
import com.lorretor.crossplatform.dto.SsoLoginRequest
import com.lorretor.crossplatform.dto.SsoLoginResult
import com.lorretor.telriria.feature.AuthTabFlowActivity
import com.lorretor.telriria.feature.CustomTabFlowActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SSO sign-in in an Auth Tab (remote flag `Bl`, `EnableTelriRiaAuthTabsFlag`): where the flag is on and the browser
 * that would open the page supports Auth Tab, the browser flow starts `AuthTabFlowActivity` in place of the custom tab,
 * and the Auth Tab's result is what the page's polls read.
 */
@RunWith(RobolectricTestRunner::class)
class AuthTabBrowserFlowTest {

  /**
   * A single server serves every test in the class, with its origin set as a JVM-wide system
   * property.
   */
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
    fun stopServer() {
      // The property is cleared before closing, so nothing later reads an origin whose server is
      // gone.
      System.clearProperty(ApiConfig.ORIGIN_PROPERTY)
      server.close()
    }

    /**
     * Package name of the fake browser; its activity and its tabs service are both named under it.
     */
    private const val BROWSER = "org.example.browser"
  }

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * A getter, so each test reads the application Robolectric made for it.
   */
  private val app get() = RuntimeEnvironment.getApplication() as EditorApplication
  private val component get() = app.startupTask
  /**
   * Made on first use and then kept, so every call in one test goes through the same service
   * object.
   */
  private val service by lazy {
    component.ssoService(BaseCrossplatformService.Options(ObjectMapperJsonCodec(ObjectMapper()), CallLogSink()))
  }

  /** The remote flags the API serves, fetched; and a default browser whose custom tabs service has [categories]. */
  private fun setUp(flags: String, vararg categories: String) {
    // The PUT sets what the server returns for the ANDROID projection, and refreshFlags then
    // fetches it, blocking until it is done.
    OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v3/flags?projection=ANDROID")
        .put(flags.toRequestBody("application/json".toMediaType())).build()).execute().close()
    runBlocking { component.remoteFlagsService.refreshFlags() }
    val packages = shadowOf(app.packageManager)
    val browser = ComponentName(BROWSER, "$BROWSER.Browser")
    packages.addActivityIfNotPresent(browser)
    // ACTION_VIEW with the BROWSABLE category for http and https makes this activity resolve as a
    // browser for web links.
    packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
      addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
    })
    val tabs = ComponentName(BROWSER, "$BROWSER.Tabs")
    packages.addServiceIfNotPresent(tabs)
    // Custom tabs services are found by this action. A call to setUp with no categories gives a
    // browser without the Auth Tab category.
    packages.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService").apply {
      categories.forEach { addCategory(it) }
    })
  }

  /**
   * Works only for calls that answer before returning: result is read at once, so a later callback
   * leaves it null and !! fails. onError rethrows into the caller.
   */
  private fun <T> answer(call: (ResultCallback<T>) -> Unit): T {
    var result: T? = null
    call(object : ResultCallback<T> {
      override fun onResult(result2: T, debugInfo: CharSequence?) { result = result2 }
      override fun onError(t: Throwable) = throw t
    })
    return result!!
  }

  private fun startSignIn(path: String): Pair<String, Intent> {
    // The login answer's id names the pending sign-in; the activity it started is taken from the
    // application's started-activity queue.
    val id = answer { service.login.process(SsoLoginRequest(path), it, null) }.result.id
    return id to shadowOf(app).nextStartedActivity
  }

  private fun poll(id: String): SsoLoginResult? {
    // Idling first runs anything the flow activity posted to the main thread, so the poll sees its
    // result.
    shadowOf(Looper.getMainLooper()).idle()
    val poll = answer { service.getPendingLoginResult.process(GetPendingSsoLoginResultRequest(id), it, null) }
    // The cast fails for any response that isn't the success type.
    return ((poll as GetPendingSsoLoginResultResponseSuccess).result).result
  }

  /** Runs the started Auth Tab screen: it opens the browser, which answers [resultCode] with [redirect]. */
  private fun authTab(started: Intent, resultCode: Int, redirect: String?) {
    // setup() takes the activity through create, start and resume, and the idle then runs what it
    // posted, which starts the browser for a result.
    val flow = Robolectric.buildActivity(AuthTabFlowActivity::class.java, started).setup()
    shadowOf(Looper.getMainLooper()).idle()
    val browser = shadowOf(flow.get()).nextStartedActivityForResult.intent
    // The browser must open on the URL extra that the sign-in put into the intent.
    assertEquals(started.getParcelableExtra<Uri>("URL"), browser.data)
    // Delivers resultCode and an intent whose data is the redirect, or null when redirect is null,
    // as if the browser had returned.
    shadowOf(flow.get()).receiveResult(browser, resultCode, Intent().setData(redirect?.let(Uri::parse)))
  }

  @Test
  fun anSsoSignInRunsInAnAuthTabAndItsRedirectIsHandedToThePage() {
    // Flag Bl set to 1 plus a browser with the Auth Tab category is the case where the Auth Tab is
    // used.
    setUp("""{"A":{"Bl":1}}""", "androidx.browser.auth.category.AuthTab")
    val (id, started) = startSignIn("/login/sso?domain=example.com")
    assertEquals(AuthTabFlowActivity::class.java.name, started.component!!.className)
    // The page URL is the ajax URL joined to the path without its leading slash.
    assertEquals(Uri.parse(component.originUrls.ajaxUrl + "login/sso?domain=example.com"), started.getParcelableExtra<Uri>("URL"))
    assertEquals(Uri.parse(server.origin).host, started.getStringExtra("REDIRECT_HOST"))
    assertEquals("/login/sso/transfer", started.getStringExtra("REDIRECT_PATH"))
    val redirect = server.origin + "/login/sso/transfer?token=t1"
    authTab(started, Activity.RESULT_OK, redirect)
    // The poll must return exactly the redirect the browser gave back.
    assertEquals(SsoLoginResult.SsoLoginResultSuccess(redirect), poll(id))
  }

  @Test
  fun aCanceledAuthTabCancelsTheSignIn() {
    setUp("""{"A":{"Bl":1}}""", "androidx.browser.auth.category.AuthTab")
    val (id, started) = startSignIn("/login/sso")
    authTab(started, Activity.RESULT_CANCELED, null)
    assertEquals(SsoLoginResult.SsoLoginResultCancelled, poll(id))
  }

  @Test
  fun anAuthTabWhoseRedirectFailsVerificationCancelsTheSignIn() {
    setUp("""{"A":{"Bl":1}}""", "androidx.browser.auth.category.AuthTab")
    val (id, started) = startSignIn("/login/sso")
    // A verification failure is expected to end the same way as a cancel.
    authTab(started, AuthTabIntent.RESULT_VERIFICATION_FAILED, null)
    assertEquals(SsoLoginResult.SsoLoginResultCancelled, poll(id))
  }

  @Test
  fun withoutTheFlagAnAuthTabBrowserOrATransferPathTheFlowRunsInACustomTab() {
    // a browser whose custom tabs service has no Auth Tab
    setUp("""{"A":{"Bl":1}}""")
    // With the flag on but no Auth Tab category, the flow falls back to the custom tab.
    assertEquals(CustomTabFlowActivity::class.java.name, startSignIn("/login/sso").second.component!!.className)
    // the flag off
    setUp("{}", "androidx.browser.auth.category.AuthTab")
    // The empty object sets no flags, so even an Auth Tab browser gets the custom tab.
    assertEquals(CustomTabFlowActivity::class.java.name, startSignIn("/login/sso").second.component!!.className)
  }

  @Test
  fun aFlowPageWithNoTransferPathRunsInACustomTab() {
    setUp("""{"A":{"Bl":1}}""", "androidx.browser.auth.category.AuthTab")
    // /sso/start is not the /login/sso path, and it gives a custom tab even with the flag and the
    // category both on.
    assertEquals(CustomTabFlowActivity::class.java.name, startSignIn("/sso/start").second.component!!.className)
  }
}
