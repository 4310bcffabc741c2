/*
 * Builds one of four dependencies chosen by switchId, each from the provider's value cast to the
 * type that branch needs: a connectivity monitor from a Context, a tracer from an OtelFactory, a
 * cross-platform analytics client from an EventTracker, or a login intent factory from a
 * BenchmarkLogger. Every get() constructs a new object, and a provider of the wrong type makes the
 * cast throw ClassCastException.
 */
package app.injection

import android.content.Context
import app.core.ConnectivityMonitor
import benchmark.BenchmarkLogger
import crossplatform.CrossplatformAnalyticsClient
import dagger.internal.Factory
import dagger.internal.Provider
import app.login2.LoginXIntentFactory
import platform.OtelFactory
import scheduling.Schedulers
import telemetrysdk.TelemetrySdk
import timing.Clock2
import telemetry.trace.BasicTracer
import telemetry.trace.NoopTracer
import events.EventTracker

private const val CONNECTIVITY_MONITOR_INDEX = 0
private const val TRACER_INDEX = 1
private const val ANALYTICS_CLIENT_INDEX = 2

class VariantFactory(@JvmField val provider: Provider<*>, @JvmField val switchId: Int) : Factory<Any> {

  /**
   * This constructor always selects the tracer branch; the component argument is unused.
   */
  constructor(component: ApplicationComponent, provider: Provider<*>) : this(provider, TRACER_INDEX)

  override fun get(): Any = when (switchId) {

    CONNECTIVITY_MONITOR_INDEX -> {
      val context = provider.get() as Context
      ConnectivityMonitor(context)
    }

    // When the OtelFactory yields no SDK, this branch returns a NoopTracer instead of a
    // BasicTracer.
    TRACER_INDEX -> {
      val otelFactory = provider.get() as OtelFactory
      val schedulers = Schedulers()
      // Fresh schedulers and clock are made on every get(), not shared.
      val clock = Clock2()
      (otelFactory.sdkOrNull() as TelemetrySdk?)?.let { BasicTracer(it, schedulers, clock) } ?: NoopTracer()
    }

    ANALYTICS_CLIENT_INDEX -> {
      val eventTracker = provider.get() as EventTracker
      CrossplatformAnalyticsClient(eventTracker)
    }

    else -> {
      // Any switchId outside 0 to 2, such as 3 or -1, ends up here.
      val benchmarkLogger = provider.get() as BenchmarkLogger
      LoginXIntentFactory(benchmarkLogger)
    }
  }
}
