/*
 * Builds the full Dagger component with its production modules in a plain application. It then
 * checks that the tracer provider's span processor batches. The assertion relies on the provider's
 * toString naming its processor class. The whole string is used as the failure message, so a
 * mismatch shows what was configured.
 */
package app.telemetry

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The debug flags as the production build reads them, through the component's tracer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class TracerSpanExportTest {

  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun theProductionTracerExportsItsSpansInBatches() {
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
    )
    val provider = component.tracerSessionManager.getSession().tracerProvider
    // TelemetryBatching is on for prod and off for dev: the production flags give a batching processor
    assertTrue(provider.toString(), "BatchSpanProcessor" in provider.toString())
    // Shuts the provider down so the batching processor's export worker does not outlive the test.
    provider.shutdown()
  }
}
