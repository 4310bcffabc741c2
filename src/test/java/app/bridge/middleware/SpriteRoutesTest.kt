package app.bridge.middleware

import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The component's local server serves an export's sprites to the holder of its url's token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class SpriteRoutesTest {

  private val app = RuntimeEnvironment.getApplication()
  private val appJob = SupervisorJob()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(appJob + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()

  @Test
  fun localServerServesAnExportedSpriteWithItsTokenOnly() {
    val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())
    // The store first clears the exports an earlier run left.
    val before = appJob.children.toSet()
    component.spriteStore
    runBlocking { (appJob.children.toSet() - before).forEach { it.join() } }
    component.spriteStore.spriteFile("export-1", "sprite-1").apply { parentFile!!.mkdirs() }.writeBytes(png)

    val url = component.localServer.buildUrl("local-intercept/Sprite/export-1/sprite-1", emptyList())
    get(url).use { response ->
      assertEquals(200, response.code)
      assertEquals("image/png", response.header("Content-Type"))
      assertArrayEquals(png, response.body!!.bytes())
    }
    get(url.substringBefore("?")).use { assertEquals(401, it.code) }
    get(url.replace("sprite-1", "sprite-2")).use { assertEquals(404, it.code) }
  }
}
