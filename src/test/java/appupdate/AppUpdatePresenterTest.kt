/*
 * Drives AppUpdatePresenter through a real AppUpdateViewModel, UpdateChecker and
 * AppUpdateDialogPreferences, with a view that records each prompt, a settable clock and a config
 * field that tests can change. Each presenter call gets a fresh activity but shares the view, the
 * clock, the preferences and the config. Prompts from every call therefore pile up in shown in
 * call order, and a cancel stored by one presenter is seen by the next.
 */
package appupdate

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import api.config.ApiClient
import api.config.ApiConfig
import app.clock.Clock
import app.flags3.FlagReader
import app.updatecheck.UpdateConfig
import featureflags.AppUpdateOption
import featureflags.DebugFlag
import featureflags.EnumDebugFlag
import flagapi.FlagOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import updatechecker.UpdateChecker

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppUpdatePresenterTest {
  private val shown = mutableListOf<String>()
  private var softData: AppUpdateData? = null
  private val view = object : AppUpdateView {
    override fun showNotSupported() { shown += "not supported" }
    override fun showHardUpdate(updateData: AppUpdateData) { shown += "hard" }
    override fun showSoftUpdate(updateData: AppUpdateData) { shown += "soft"; softData = updateData }
    override fun onDestroy() {}
  }
  /**
   * Milliseconds; nanoTime scales the same value by 1_000_000, so all three readings move together
   * when a test advances now.
   */
  private var now = 1_000_000L
  private val clock = object : Clock {
    override fun nanoTime() = now * 1_000_000
    override fun currentTimeMillis() = now
    override fun elapsedRealtime() = now
  }
  private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_update", Context.MODE_PRIVATE)
  private val production = FlagReader(ApiConfig("http://127.0.0.1/", "127.0.0.1"))

  /** Soft minimum build 100, hard minimum 50, API level 26 at least; the store lists build 120. */
  private var config: UpdateConfig? = UpdateConfig(100, 50, 26, 120, "market", "market://details?id=app")

  /**
   * The config is read through a lambda, so reassigning config changes every presenter built
   * afterwards; 3_600_000 ms is the wait given to the dialog preferences.
   */
  private fun presenter(versionCode: Int, sdk: Int = 35, flags: ApiClient = production) = AppUpdatePresenter(
      Robolectric.buildActivity(AppCompatActivity::class.java).get(),
      object : AppUpdateViewFactory { override fun createView(activity: AppCompatActivity) = view },
      AppUpdateViewModel(
          UpdateChecker({ config }, flags, versionCode, sdk),
          AppUpdateDialogPreferences(prefs, 3_600_000L, clock)))

  @Test
  fun theVersionThresholdsPickThePrompt() {
    // Build 40 is under the hard minimum of 50, so this gives a hard prompt and true; with API 24,
    // below the minimum of 26, the not-supported prompt comes instead.
    assertTrue(presenter(versionCode = 40).checkForUpdate(allowSoftUpdate = false))
    assertTrue(presenter(versionCode = 40, sdk = 24).checkForUpdate(false))
    assertFalse(presenter(versionCode = 60).checkForUpdate(false))
    assertFalse(presenter(versionCode = 110).checkForUpdate(false)) // above the soft minimum: not asked
    assertFalse(presenter(versionCode = 120).checkForUpdate(true)) // already the store's build
    config = null
    assertFalse(presenter(versionCode = 1).checkForUpdate(true))
    // Only the first two calls returned true, yet a soft prompt was shown, so showing a soft
    // prompt does not make checkForUpdate report true.
    assertEquals(listOf("hard", "not supported", "soft"), shown)
    assertEquals("market://details?id=app", softData!!.marketUri)
  }

  @Test
  fun aCancelledSoftPromptWaitsForItsInterval() {
    // Cancelled at 1_000_000; the later checks run at 4_600_000, exactly one interval on, and at
    // 4_600_001, and only one of them shows the prompt again.
    presenter(versionCode = 110).checkForUpdate(allowSoftUpdate = true)
    softData!!.onCancel!!.invoke()
    now += 3_600_000L
    presenter(versionCode = 110).checkForUpdate(true)
    now += 1L
    presenter(versionCode = 110).checkForUpdate(true)
    assertEquals(listOf("soft", "soft"), shown)
  }

  @Test
  fun theDebugOverrideReplacesTheConfig() {
    val forced = object : ApiClient() {
      override fun getConfig() = ApiConfig("http://127.0.0.1/", "127.0.0.1")
      override fun <T> execute(flag: DebugFlag<T>): T = flag.devValue
      override fun evaluateFlag(flag: DebugFlag<Boolean>) = flag.devValue
      @Suppress("UNCHECKED_CAST")
      override fun <R, E : FlagOption<R>> executeRequest(enumFlag: EnumDebugFlag<R, E>): E =
          AppUpdateOption.NOT_SUPPORTED as E
    }
    // Build 500 clears every threshold in the config, so the not-supported prompt can only come
    // from the option this client forces.
    assertTrue(presenter(versionCode = 500, flags = forced).checkForUpdate(false))
    assertEquals(listOf("not supported"), shown)
  }
}
