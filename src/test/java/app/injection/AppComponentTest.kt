/*
 * Builds the Dagger app component by hand under Robolectric and checks two things it gives at
 * startup: the user context read from a CAU cookie, and the first-launch flag. The cookie origin
 * is taken from the component's own siteOrigin. The cookie test stores a CAU cookie and waits for
 * the user context, then stores an expired one and waits for the context to turn invalid. The
 * launch test calls the preferences store's stop twice and reads the flag after each call.
 */
package app.injection

import android.os.Looper
import app.bindings.ApplicationModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** What the component builds for the start: the signed-in user, the first launch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppComponentTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * JUnit makes a new instance for each test, so each test gets its own component.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  private val origin = component.siteOrigin.toHttpUrl()

  /**
   * The value is base64 of a JSON object; the first test reads its A and B back as context.id and
   * context.brand.
   */
  private fun cau(userId: String, expiresAt: Long) = Cookie.Builder()
      .name("CAU")
      .value("""{"A":"$userId","B":"brand-1"}""".encodeUtf8().base64())
      .domain(origin.host)
      .expiresAt(expiresAt)
      .build()

  @Test
  fun signedInUserComesFromTheCauCookieAndExpiresWithIt() {
    assertNull(component.userContextManager.getUserContext())
    assertFalse(component.userContextManager.isUserContextValid())

    // One hour ahead, so the cookie is still live during the checks.
    val later = System.currentTimeMillis() + 3_600_000
    component.cookiePreferences.storeCookies(origin, listOf(cau("user-1", later)))
    // The user context is updated asynchronously after the cookie is stored, so the test polls.
    waitUntil { component.userContextManager.getUserContext() != null }

    val context = component.userContextManager.getUserContext()!!
    assertEquals("user-1", context.id)
    assertEquals("brand-1", context.brand)
    assertTrue(component.userContextManager.isUserContextValid())

    // A CAU cookie that has run out leaves a context that is no longer valid.
    component.cookiePreferences.storeCookies(origin, listOf(cau("user-1", System.currentTimeMillis() - 1_000)))
    // Polls rather than asserting at once, as the change to invalid also arrives asynchronously.
    waitUntil { !component.userContextManager.isUserContextValid() }
  }

  @Test
  fun firstLaunchLastsUntilASecondLaunchIsCounted() {
    // The same dependencies object is read after each stop, so the flag is read live rather than
    // fixed when the object is made.
    val firstLaunch = component.webViewFeatureDependencies
    assertTrue(firstLaunch.isFirstLaunch())

    // The splash screen counts each launch; the first launch's own count still reads as first.
    component.preferencesStore.stop()
    assertTrue(firstLaunch.isFirstLaunch())
    // This is the second count, after which the flag reads false.
    component.preferencesStore.stop()
    assertFalse(firstLaunch.isFirstLaunch())
  }

  /**
   * Unlike the other tests' loops, this one doesn't idle the main looper, and it throws
   * IllegalStateException when the 30 s run out.
   */
  private fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
      check(System.currentTimeMillis() < deadline) { "condition not met in time" }
      Thread.sleep(10)
    }
  }
}
