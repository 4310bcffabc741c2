/*
 * Turns foreground and background events from the listener into opened and closed properties that
 * carry elapsed times. Work happens only while something collects trackingFlow: each event reads
 * the clock once, stores it in one of two atomics held by the tracker, and computes a duration
 * from the other. The tracker holds these atomics, so every collector of trackingFlow reads and
 * overwrites the same timestamps.
 */
package analytics

import app.clock.Clock
import app.media4.Cancellable
import app.provider.ForegroundObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration.Companion.milliseconds

/**
 * Manages tracking app open and closes
 */
class AppOpenTracker(
    appOpenListener: AppOpenListener,
    private val clock: Clock,
    private val webViewSpecificationProvider: WebViewSpecificationProvider,
    private val isFirstLaunchDetector: Cancellable,
    private val deepLinkStateHolder: ForegroundObserver,
) {

    /**
     * Equivalent to when we received an "app opened" event
     */
    private val foregroundTimeMillis = AtomicLong(0)

    /**
     * Equivalent to when we received an "app closed" event
     */
    private val backgroundTimeMillis = AtomicLong(Long.MIN_VALUE)

    val trackingFlow: TrackingFlow

    init {
        val sharedFlow = appOpenListener.events
        // Drops an event equal to the one just before it, so two Foregrounds in a row yield one
        // opened event; each collection runs this filter on its own.
        val eventsFlow = sharedFlow.distinctUntilChanged()

        trackingFlow = TrackingFlow(eventsFlow)
    }

    /**
     * Represents a flow of app opened/closed events
     */
    inner class TrackingFlow(private val wrapped: Flow<AppOpenListener.AppLifecycleEvent>) : Flow<AppEventProperties> {
        private inner class MappingCollector(private val collector: FlowCollector<AppEventProperties>) : FlowCollector<AppOpenListener.AppLifecycleEvent> {
            override suspend fun emit(value: AppOpenListener.AppLifecycleEvent) {
                // The one reading is both the stored timestamp and the end of the computed
                // duration.
                val current = clock.elapsedRealtime()
                val properties = when(value) {
                    AppOpenListener.AppLifecycleEvent.Foreground -> {
                        foregroundTimeMillis.set(current)
                        // Duration is the time since the last Background, or null before any;
                        // background at 5000 and foreground at 8000 give 3000 ms.
                        AppEventProperties.AppOpenedProperties(
                            webViewSpecification = SpecificationSingleFetcher(webViewSpecificationProvider).getSingle(),
                            fromDeepLink = deepLinkStateHolder.foreground,
                            isFirstLaunch = isFirstLaunchDetector.isStopped(),
                            duration =
                                backgroundTimeMillis.get().takeIf { it != Long.MIN_VALUE }?.let {
                                    (current - it).milliseconds
                                }
                        )
                    }
                    AppOpenListener.AppLifecycleEvent.Background -> {
                        backgroundTimeMillis.set(current)
                        // foregroundTimeMillis starts at 0, so a Background before any Foreground
                        // gives the whole current clock reading as its duration.
                        AppEventProperties.AppClosedProperties(
                            duration = (current - foregroundTimeMillis.get()).milliseconds
                        )
                    }
                }

                collector.emit(properties)
            }
        }

        /**
         * Each call wraps the given collector and collects the wrapped flow again.
         */
        override suspend fun collect(collector: FlowCollector<AppEventProperties>) {
            val mappingCollector = MappingCollector(collector)
            wrapped.collect(mappingCollector)
        }
    }
}
