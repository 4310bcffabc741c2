package analytics

import app.clock.Clock
import deeplink.DeepLinkStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import launch.FirstLaunchDetector
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration.Companion.milliseconds

/**
 * Manages tracking app open and closes
 */
class AppOpenTracker(
    appOpenListener: AppOpenListener,
    private val clock: Clock,
    private val webViewSpecificationProvider: WebViewSpecificationProvider,
    private val isFirstLaunchDetector: FirstLaunchDetector,
    private val deepLinkStateHolder: DeepLinkStateHolder,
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
        val eventsFlow = hv.p_2(gv.p_2(gv.o_2(0), sharedFlow, null))

        trackingFlow = TrackingFlow(eventsFlow)
    }

    /**
     * Represents a flow of app opened/closed events
     */
    inner class TrackingFlow(private val wrapped: Flow<AppOpenListener.AppLifecycleEvent>) : Flow<AppEventProperties> {
        private inner class MappingCollector(private val collector: FlowCollector<AppEventProperties>) : FlowCollector<AppOpenListener.AppLifecycleEvent> {
            override suspend fun emit(value: AppOpenListener.AppLifecycleEvent) {
                val current = clock.elapsedRealtime()
                val properties = when(value) {
                    AppOpenListener.AppLifecycleEvent.Foreground -> {
                        // Stored before the properties are built, so a later Background measures
                        // the session from this instant.
                        foregroundTimeMillis.set(current)
                        AppEventProperties.AppOpenedProperties(
                            specification = webViewSpecificationProvider.getSpecification(),
                            fromPushOrDeepLink = deepLinkStateHolder.foreground,
                            firstLaunch = isFirstLaunchDetector.isStopped,
                            timeSinceLastOpenTime =
                                backgroundTimeMillis.get().takeIf { it != Long.MIN_VALUE }?.let {
                                    (current - it).milliseconds
                                }
                        )
                    }
                    AppOpenListener.AppLifecycleEvent.Background -> {
                        // Recorded before the properties are built, so the next Foreground
                        // measures the gap from this instant.
                        backgroundTimeMillis.set(current)
                        AppEventProperties.AppClosedProperties(
                            sessionDuration = (current - foregroundTimeMillis.get()).milliseconds
                        )
                    }
                }

                collector.emit(properties)
            }
        }

        /**
         * Each collect gets its own mapper, but all collectors share the same two timestamps, so
         * each event updates them once per collector.
         */
        override suspend fun collect(collector: FlowCollector<AppEventProperties>) {
            val mappingCollector = MappingCollector(collector)
            wrapped.collect(mappingCollector)
        }
    }
}
