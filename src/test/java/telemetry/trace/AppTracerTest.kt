package telemetry.trace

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
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.sdk.trace.ReadableSpan
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The component's tracer records the app's spans through OpenTelemetry, in a session of this installation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppTracerTest {

  @Test
  fun spansAreRecordedForThisInstallation() {
    val app = RuntimeEnvironment.getApplication()
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
    )

    val span = component.tracer.startSpan("app.start")
    span.end()

    val data = (span.getSpan() as ReadableSpan).toSpanData()
    assertEquals("app.start", data.name)
    assertTrue(data.hasEnded())
    assertEquals(component.appInstanceId, data.resource.getAttribute(AttributeKey.stringKey("device.id")))
  }
}
