/*
 * Builds the real Dagger component inside a test application and points its origin at a
 * MockWebServer that serves the client config, the remote flags and an analytics stub. Each test
 * serves thresholds relative to a fixed build number and refreshes the flags. It then runs the
 * update check, either as the splash screen is created or on a plain screen, starts whatever
 * activity the check launched and reads the latest dialog's title. The soft-update tests then
 * press the dialog's buttons and check the store intent, the tracked event or the kept reminder
 * timestamp.
 */
package appupdate

import analytics.AnalyticsEvents
import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.app.editor.splash.SplashActivity
import com.lorretor.common.feature.base.HardUpdateActivity
import com.lorretor.common.feature.base.NotSupportedActivity
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.common.plugin.PluginModule
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import api.config.ApiConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.nanoseconds

/** The update check as the component joins it: the client config's versions (or a remote flag) pick the screen or the dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppUpdateRoutingTest.App::class)
class AppUpdateRoutingTest {

  /** Builds the component and injects through it, as the application does. */
  class App : Application(), HasAndroidInjector {
    /**
     * Lazy, so the component is built on first use inside check, after the origin property already
     * points at the mock server.
     */
    val component by lazy {
      DaggerAppComponent.AppComponentImpl(
          PluginModule(), AppModule(), EditorModule(), this, Looper.getMainLooper(), SplitStopwatch(),
          ApplicationModule.create(this), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
          ColdStartTimer(0.nanoseconds, Clock()), "instance-1")
    }
    override fun androidInjector() = component.dispatchingAndroidInjector
  }

  /**
   * The thresholds below are given relative to this value: build + 1 is above it and 1 is below
   * it.
   */
  private val build = 29693806

  /**
   * System properties outlive the per-test application, so the origin is cleared after each test.
   */
  @After fun clearOrigin() { System.clearProperty(ApiConfig.ORIGIN_PROPERTY) }

  /**
   * Serves the client config's Android versions (and the remote flags) at the origin setting, runs the check on a screen
   * (or as the splash screen opens, [onSplash]) and gives the screen it opened, if any.
   */
  private fun check(soft: Int, hard: Int, minimumApiLevel: Int? = null, flags: String = "{}", onSplash: Boolean = false,
                    beforeScreen: (DaggerAppComponent.AppComponentImpl) -> Unit = {}): Class<*>? {
    MockWebServer().use { server ->
      server.dispatcher = object : Dispatcher() {
        // Unmatched paths get a 404, and a null minimumApiLevel is written into the body as JSON
        // null.
        override fun dispatch(request: RecordedRequest) = when (request.path) {
          "/_ajax/env/v2/config" ->
            MockResponse().setBody("""{"A":{"softMinimumBuild":$soft,"hardMinimumBuild":$hard,"minimumApiLevel":$minimumApiLevel}}""")
          "/_ajax/env/v3/flags?projection=ANDROID" -> MockResponse().setBody(flags)
          "/_ajax/env/analytics" -> MockResponse().setBody("{}")
          else -> MockResponse().setResponseCode(404)
        }
      }
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, "http://localhost:${server.port}")
      val component = (RuntimeEnvironment.getApplication() as App).component
      // Awaited here so the served flags are in place before any check reads them.
      runBlocking { component.remoteFlagsService.refreshFlags() }
      beforeScreen(component)
      // The splash screen is only created, and its own check runs then; any other screen is set up
      // and checked explicitly with soft prompts allowed.
      val screen = if (onSplash) Robolectric.buildActivity(SplashActivity::class.java).create().get() else
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
          .also { component.appUpdatePresenterFactory.create(it).checkForUpdate(allowSoftUpdate = true) }
      // With no started activity, the check went no further than a dialog or nothing.
      val next = shadowOf(screen).nextStartedActivity ?: return null
      Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<AppCompatActivity>, next).setup()
      return Class.forName(next.component!!.className)
    }
  }

  /**
   * Runs pending main-looper work first, so that a dialog posted by the check is showing.
   */
  private fun shownTitle(): CharSequence {
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title)!!.text
  }

  /** The screens check as they open (BaseActivity, joined by the component): the splash screen is the first. */
  @Test
  fun aHardUpdateOpensTheUpdateScreenFromTheSplashScreen() {
    assertEquals(HardUpdateActivity::class.java, check(soft = build + 2, hard = build + 1, onSplash = true))
    assertEquals("Update needed", shownTitle())
  }

  @Test
  fun anOldDeviceOpensTheNotSupportedScreen() {
    // Both minimums are above the build, but API level 99 is also above this device's level, and
    // the not-supported screen wins.
    assertEquals(NotSupportedActivity::class.java, check(soft = build + 2, hard = build + 1, minimumApiLevel = 99))
    assertEquals("Device not supported", shownTitle())
  }

  @Test
  fun aSoftUpdateAsksInADialogWhoseUpdateButtonOpensTheStore() {
    // Copy-on-write, since the wait loop below reads the list while the subscription may be
    // appending to it from another thread.
    val shownEvents = CopyOnWriteArrayList<AnalyticsEvents.EventInfo>()
    // The soft minimum is above the build but the hard minimum is below it, so no screen is
    // started and a dialog asks instead.
    assertNull(check(soft = build + 1, hard = 1) { component ->
      (component.analytics as AnalyticsEvents).toObservable().filter { it.eventName == "app_update_prompt_shown" }
          .subscribe { shownEvents += it }
    })
    assertEquals("Update available", shownTitle())
    // The prompt's showing is tracked, as the update screen's is.
    val end = System.currentTimeMillis() + 30_000
    while (shownEvents.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
    assertEquals("soft_update", shownEvents.first().importantProperties["dialog_type"])
    // The expected store link is built from the application's package name; the served config
    // carries no link.
    ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.primary_button)!!.performClick()
    val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().packageName, store.dataString)
  }

  @Test
  fun aRemoteFlagAboveTheBuildOverridesTheSoftMinimum() {
    // Served minimums of 1 would never prompt; only the flag's value of build + 1 puts this build
    // below a minimum.
    assertNull(check(soft = 1, hard = 1, flags = """{"A":{"T":${build + 1}}}"""))
    assertEquals("Update available", shownTitle())
    // dismissed, the prompt waits its interval from the time kept in the app's update reminder preferences
    ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.secondary_button)!!.performClick()
    assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_update_reminder_preferences", Context.MODE_PRIVATE)
        .contains("appUpdateDialogTimestamp"))
  }
}
