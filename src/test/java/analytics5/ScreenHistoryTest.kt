package analytics5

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
import com.lorretor.editor.crossplatform.proto.ScreenStoreData
import java.io.File
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The screen history that the crash and exit reports read, as the component keeps it in the app's files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenHistoryTest {

  @Test
  fun aDamagedHistoryFileStartsAgainEmpty() = runBlocking { withTimeout(30_000) {
    val app = RuntimeEnvironment.getApplication()
    // A launch id store cut short: a field that claims more bytes than the file holds.
    val launches = File(app.filesDir, "datastore/app_launch_id_store").apply { parentFile!!.mkdirs() }
    launches.writeBytes(byteArrayOf(0x0a, 0x7f))
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
    )
    val screens = component.webScreenStoreV2

    screens.startSession("launch-2")

    while (screens.getValueAt(Long.MAX_VALUE, screens.appLaunchIdStore) == null) delay(10)
    // The value is in memory before the store's file is written through: read the file once it holds an entry.
    fun stored() = runCatching { ScreenStoreData.parseFrom(launches.readBytes()).screenStoreEntriesList.single().value }
    while (stored().isFailure) delay(10)
    assertEquals("launch-2", stored().getOrThrow())
  } }
}
