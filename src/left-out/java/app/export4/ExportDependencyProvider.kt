/*
 * Implements a Dagger Provider that builds one of three objects from a delegate provider, chosen
 * by the kind integer. Kind 0 gives a page load tracker wired to a clock-based start time source,
 * kind 1 gives a holder around a benchmark logger, and any other kind gives an interceptor set.
 */
package app.export4

import app.benchmark.BenchmarkLoggerHolder
import app.injection2.CastleIoHeaderInterceptor
import app.loadtracking.ContinuationObserver
import app.loadtracking.PageLoadTrackerFactory
import app.logging.BenchmarkLogger
import app.time.Clock
import app.timing.StartTimeSource
import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides one of several export dependencies, selected by [kind]. */
class ExportDependencyProvider(
    private val delegate: Provider<*>,
    private val kind: Int,
) : Provider<Any> {
  override fun get(): Any {
    when (kind) {
      0 -> {
        // The delegate must supply the type that matches kind; a mismatch fails here with a
        // ClassCastException.
        val singleLoadDurationTrackerFactory = delegate.get() as PageLoadTrackerFactory
        val clock = Clock()
        val startTimeProvider = StartTimeSource(clock, 3)
        return singleLoadDurationTrackerFactory.create(ContinuationObserver(startTimeProvider))
      }

      1 -> {
        val benchmarkLogger = delegate.get() as BenchmarkLogger
        return BenchmarkLoggerHolder(benchmarkLogger)
      }

      else -> {
        // With this flag fixed at true, every kind other than 0 and 1 returns an empty set.
        val skipInterceptor = true
        val castleIoHeaderInterceptor = delegate.get() as CastleIoHeaderInterceptor
        val set =
            if (!skipInterceptor) {
              setOf(castleIoHeaderInterceptor)
            } else {
              emptySet()
            }
        return Preconditions.checkNotNullFromProvides(set)
      }
    }
  }
}
