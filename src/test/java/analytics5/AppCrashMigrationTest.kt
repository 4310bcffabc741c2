package analytics5

import android.app.Application
import android.content.Context
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** An update's first start moves the earlier version's last screen record (app_crash) into the screen history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppCrashMigrationTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Test
  fun theEarlierVersionsLastScreenIsMigratedAtStart() {
    val device = RuntimeEnvironment.getApplication()
    val crashPreferences = device.getSharedPreferences("CrashAnalyticsPreferences", Context.MODE_PRIVATE)
    crashPreferences.edit().putString("app_crash", """{"lastStartedScreenLocation":"editor",""" +
        """"lastStartedNavigationCorrelationId":"nav-1","lastOpenedDesignSessionId":"design-1"}""").commit()

    // the application starts on the device that holds the earlier version's files
    val app = EditorApplication()
    ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, device.baseContext))
    app.onCreate()

    assertFalse(crashPreferences.contains("app_crash"))
    val screens = app.startupTask.webScreenStoreV2
    val end = System.currentTimeMillis() + 30_000
    // the three stores are written each in its own background write: wait for all of them
    fun values() = runBlocking {
      val now = System.currentTimeMillis()
      listOf(screens.locationStore, screens.navigationCorrelationIdStore, screens.designSessionIdStore).map { screens.getValueAt(now, it) }
    }
    while (null in values() && System.currentTimeMillis() < end) Thread.sleep(20)
    assertEquals(listOf("editor", "nav-1", "design-1"), values())
  }
}
