/*
 * Checks that the direct-marketing opt-in reported by the tracking consent updater follows the
 * privacy preference stored on a local API stub. The stub is started and its origin is put into a
 * system property before the Dagger component is built. The test logs in through the component's
 * own HTTP client and waits for a user context to appear. It then writes preferences with PUT
 * requests and reads the opt-in back after each one.
 */
package app.services

import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.network2.OriginUrls
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The direct-marketing opt-in as the tracking consent updater reads it: the privacy preferences of the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class DirectMarketingConsentTest {

  /**
   * Properties initialize from top to bottom, so the origin property is set before the component
   * field below is created, and anything that reads it while the component is built sees this
   * stub.
   */
  private val server = ApiStubServer().also { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it.origin) }
  private val app = RuntimeEnvironment.getApplication()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  /**
   * JUnit makes a new instance for each test, so each test gets its own stub, and this closes it
   * afterwards.
   */
  @After fun stop() = server.close()

  @Test
  fun theOptInFollowsTheDirectMarketingPreferenceTheUserLastSet() {
    val ajax = OriginUrls(component.siteOrigin).ajaxUrl
    component.apiHttpClient.newCall(Request.Builder().url(ajax + "login")
        .post(FormBody.Builder().add("email", "ada@example.com").build()).build()).execute().close()
    val deadline = System.currentTimeMillis() + 30_000
    // The user context can be set after execute returns, so this polls every 10 ms for up to 30 s;
    // if it never appears, the !! on the next line fails the test.
    while (component.userContextManager.getUserContext() == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
    val userId = component.userContextManager.getUserContext()!!.id
    val service = component.trackingConsentUpdater.directMarketingConsentService
    // Replaces the stored preference for this user's id with a one-field JSON body; the response
    // is closed unread, so only the assertions after each call show whether the write took effect.
    fun setDirectMarketing(selection: String) = component.apiHttpClient.newCall(Request.Builder()
        .url(ajax + "privacypreference/privacypreferences/$userId")
        .put("""{"A":"$selection"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()

    runBlocking {
      // none set yet; then ENABLED; then DISABLED; another user's preferences are refused
      assertEquals(false, service.isDirectMarketingOptedIn(userId))
      setDirectMarketing("B")
      assertEquals(true, service.isDirectMarketingOptedIn(userId))
      setDirectMarketing("C")
      assertEquals(false, service.isDirectMarketingOptedIn(userId))
      setDirectMarketing("B")
      // Asks about a different id while this user's stored value would give true; the answer is
      // still false.
      assertEquals(false, service.isDirectMarketingOptedIn("someone-else"))
    }
  }
}
