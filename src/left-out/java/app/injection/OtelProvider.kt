/*
 * Assembles an OtelTelemetry from the user context, client environment, installation id, app
 * flavor, offline state tracker, coroutine scope and a system clock, and returns it wrapped in
 * Optional. The exporter receives the environment, id, flavor, tracker and scope. The telemetry
 * receives the exporter, user context, a clock-based time source and a sampling ratio.
 */
package app.injection

import clock.SystemMillisClock
import di.ClientEnvironmentFactory
import environment.ClientEnvironment
import flags.EnvironmentKey
import dagger.internal.Provider
import installation.InstallationIdFactory
import kotlinx.coroutines.CoroutineScope
import offline.OfflineStateTracker
import otel.OtelExporter
import otel.OtelTelemetry
import timing.ClockTimeSource
import app.preferences.UserContextManager
import util.Optional

class OtelProvider(
    @JvmField val loggerHolder: LoggerHolder2,
    @JvmField val userContextManager: Provider<UserContextManager>,
    environment: ClientEnvironmentFactory,
    installationId: InstallationIdFactory,
    telemetryAppFlavor: TelemetryAppFlavorFactory,
    @JvmField val offlineStateTracker: OfflineStateTrackerFactory,
    scope: Provider<CoroutineScope>,
) : Provider<Any> {
    @JvmField
    val environment: Provider<ClientEnvironment> = environment
    @JvmField
    val installationId: Provider<String> = installationId
    @JvmField
    val telemetryAppFlavor: Provider<String> = telemetryAppFlavor
    @JvmField
    val scope: Provider<CoroutineScope> = scope

    /**
     * Every dependency is read before the try, so a failure there propagates; only a failure while
     * building the telemetry gives an absent value.
     */
    override fun get(): Any {
        // Each get() reads every provider again and makes a new clock, so this class keeps no
        // result between calls.
        val userContext = userContextManager.get()
        val clientEnvironment = environment.get()
        val clock = SystemMillisClock()
        val installationId = installationId.get()
        val telemetryAppFlavor = telemetryAppFlavor.get()
        val offlineStateTracker = offlineStateTracker.get() as OfflineStateTracker
        val scope = scope.get()
        return try {
            // Any non-blank SamplingOverride gives a ratio of 1.0, even a value that reads as a
            // lower ratio. Only a blank value falls back to otelConfig().sampleRatio.
            val config = OtelTelemetry(
                OtelExporter(
                    clientEnvironment,
                    installationId,
                    telemetryAppFlavor,
                    offlineStateTracker,
                    scope,
                ),
                userContext,
                ClockTimeSource(clock),
                // A set override value means full sampling
                if (!clientEnvironment.get(EnvironmentKey.SamplingOverride).isBlank()) 1.0 else clientEnvironment.otelConfig().sampleRatio,
            )
            Optional.Present(config)
        } catch (throwable: Throwable) {
            // Catching Throwable means errors as well as exceptions are logged here and turned
            // into an absent value.
            loggerHolder.log.error(throwable, "Failed to initialize Otel")
            Optional.absent<OtelTelemetry>()
        }
    }
}
