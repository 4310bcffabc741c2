/*
 * Feeds app analytics events to the GeTui SDK once tracking consent allows it. track builds a
 * GetuiEvent on an io thread, and dispatch queues it while eligibility is PENDING, pushes it into
 * the subject when ELIGIBLE and discards it when INELIGIBLE. setSink, driven by the consent
 * stream, flushes or clears that queue as the state changes. The subscriber set up in init reads
 * the subject only after the GeTui client config arrives; it keeps configured events and
 * properties, JSON-encodes non-primitive values and sends them. flush starts the SDK and routes
 * app-open events back through track.
 */
package app.analytics4

import android.content.Context
import analytics.AppOpenTracker
import dynamicconfig.service.ClientConfigService
import app.inappmessage.GetuiAnalytics
import app.logging.TagLogTree
import app.provider.AnalyticsTracker
import app.provider.EligibilityState
import scheduling.Schedulers
import com.lorretor.analytics.protos.events.mobile.VendorEventAnalyticsProto.MessagingVendorIdMappedEventProperties
import com.fasterxml.jackson.databind.ObjectMapper
import com.getui.gs.ias.core.GsConfig
import com.lorretor.dynamicconfig.dto.ClientConfigProto
import events.EventTracker
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import telemetry.trace.AttributeType
import telemetry.trace.SpanAttribute
import telemetry.trace.Tracer
import telemetry.trace.markSuccess
import tracking.consent.TrackingConsentState

/**
 * Analytics tracker backed by the GeTui SDK.
 */
class GeTuiAnalyticsTracker(
    private val context: Context,
    private val gsManager: GetuiAnalytics,
    private val store: String,
    configService: ClientConfigService,
    private val analytics: EventTracker,
    private val trackingConsentManager: TrackingConsentState,
    private val objectMapper: ObjectMapper,
    private val tracer: Tracer,
    private val schedulers: Schedulers,
    private val appOpenListener: AppOpenTracker,
    private val instanceId: Single<String>,
    private val scope: CoroutineScope,
) : AnalyticsTracker {

    companion object {
        private val log = TagLogTree(GeTuiAnalyticsTracker::class.java.simpleName)
    }

    /**
     * Written by setSink from the consent stream and read by dispatch on io threads, so each read
     * sees the latest state; it stays PENDING until the first eligibility value arrives.
     */
    @Volatile
    private var eligibility: EligibilityState = EligibilityState.PENDING

    /**
     * A PublishSubject keeps no history, so an event pushed before the config subscriber below has
     * attached is never sent.
     */
    private val subject = PublishSubject.create<GetuiEvent>()
    /**
     * Holds events dispatched while PENDING; it is a concurrent queue because io threads add to it
     * while setSink polls or clears it.
     */
    private val pendingEvents = ConcurrentLinkedQueue<GetuiEvent>()

    init {
        // cache shares one config fetch between both subscriptions; if getuiConfig returns null
        // the Maybe completes empty, neither chain emits, and events stay queued as PENDING.
        val geTuiConfig = configService.clientConfig
            .flatMap { Maybe.fromCallable<ClientConfigProto.GeTuiConfig> { it.getuiConfig } }
            .cache()
        // What reaches the subject goes to the SDK: only the events that the config's analytics name, with only their
        // configured properties, each value that is no primitive as a JSON string.
        geTuiConfig
            .flatMapObservable { config ->
                subject.filter { config.analytics.containsKey(it.event) }
                    .map { configuredProperties(config.analytics, it) }
            }
            .map(::withJsonValues)
            .subscribeBy(onNext = ::send, onError = { log.logError(it, "GeTui events stopped") })
        // Eligibility is computed from the same config, and each value it emits is applied through
        // setSink.
        geTuiConfig
            .flatMapObservable { config -> trackingConsentManager.eligibility(config) }
            .subscribeBy(onNext = ::setSink, onError = { log.logError(it, "GeTui eligibility unknown") })
    }

    /**
     * Each call redoes the SDK setup and launches another collector, so app-open events would be
     * tracked once per call.
     */
    override fun flush() {
        GsConfig.setInstallChannel(store)
        gsManager.init(context)

        // The GeTui id mapping goes to the main EventTracker, not through the GeTui pipeline.
        val properties = MessagingVendorIdMappedEventProperties(gsManager.getGtcId(), "GeTui")
        analytics.track(properties)

        scope.launch {
            // A failed instance id lookup gives null, which becomes AppOpenEventCollector's
            // eventName; collection lasts until scope is cancelled or the flow ends.
            val clientId = runCatching { instanceId.await() }.getOrNull()
            appOpenListener.trackingFlow
                .collect(FilteringCollector(AppOpenEventCollector(clientId, this@GeTuiAnalyticsTracker)))
        }
    }

    /**
     * Because the event is built on schedulers.io(), dispatch and its eligibility check run off
     * the caller's thread, and order between separate calls isn't guaranteed.
     */
    override fun track(event: String, properties: Map<String, Any?>) {
        Single.fromCallable {
            GetuiEvent(
                event,
                properties
            )
        }.subscribeOn(schedulers.io())
            .subscribeBy(onSuccess = ::dispatch)
    }

    override fun setSink(eligibility: EligibilityState) {
        this.eligibility = eligibility

        when (this.eligibility) {
            EligibilityState.ELIGIBLE -> {
                // Runs on the thread that delivered the new state, pushing queued events into the
                // subject in FIFO order.
                flushPendingEvents()
            }

            EligibilityState.PENDING -> {
                // do nothing
            }

            EligibilityState.INELIGIBLE -> {
                // The lock covers only scheduling the drop; the clear itself runs later on an io
                // thread, and its count is only logged.
                synchronized(this) {
                    Single.fromCallable {
                        dropPendingEvents()
                    }.subscribeOn(schedulers.io())
                        .subscribeBy(onSuccess = { droppedCount ->
                            log.i("App entered ineligible state. Dropped %s events", droppedCount)
                        })
                }
            }
        }
    }

    @Synchronized
    private fun flushPendingEvents() {
        // The safe call on poll covers the queue emptying between the size check and the poll.
        while (pendingEvents.size > 0) {
            pendingEvents.poll()?.let(subject::onNext)
        }
    }

    private fun dropPendingEvents(): Int {
        val droppedCount = pendingEvents.size
        pendingEvents.clear()
        return droppedCount
    }

    private fun dispatch(event: GetuiEvent) {
        when (eligibility) {
            EligibilityState.PENDING -> {
                pendingEvents.add(event)
            }

            EligibilityState.ELIGIBLE -> {
                subject.onNext(event)
            }

            // Events arriving now are discarded, never queued, so a later switch to ELIGIBLE can't
            // recover them.
            EligibilityState.INELIGIBLE -> {
                // do nothing
            }
        }
    }

    /**
     * Keeps only the event properties listed in the analytics config of the event; events without
     * a config lose all their properties.
     */
    private fun configuredProperties(
        analyticsConfigs: Map<String, ClientConfigProto.GeTuiConfigAnalytics>,
        getuiEvent: GetuiEvent
    ): GetuiEvent {
        // In init's pipeline the event has already passed the containsKey filter, so its config is
        // found there.
        val analytics = analyticsConfigs[getuiEvent.event]
        val properties = if (analytics == null) {
            emptyMap<String, Any?>()
        } else {
            // E.g. configured keys {source} and properties {source=icon, extra=1} give
            // {source=icon}.
            getuiEvent.properties.filterKeys { analytics.properties.keys.contains(it) }
        }
        return getuiEvent.copy(properties = properties)
    }

    private fun withJsonValues(getuiEvent: GetuiEvent): GetuiEvent {
        val properties = getuiEvent.properties.toMutableMap()
        // Loops over the original map while writing to the copy, so replacing or removing keys
        // can't disturb the iteration; e.g. a List [1, 2] becomes the string "[1,2]".
        for ((key, value) in getuiEvent.properties) {
            // Non-primitive values are sent as JSON strings; values that can't be converted are dropped
            if (value !is String && value !is Number && value !is Boolean && value !is Date) {
                runCatching { objectMapper.writeValueAsString(value) }
                    .onSuccess { properties[key] = it }
                    .onFailure {
                        log.logInfo(it, "can't converting (%s, %s) to JSON string", key, value)
                        properties.remove(key)
                    }
            }
        }
        return getuiEvent.copy(properties = properties)
    }

    private fun send(event: GetuiEvent) {
        @Suppress("UNCHECKED_CAST")
        gsManager.trackEvent(event.event, event.properties.filterValues { it != null } as Map<String, Any>)
        // One span per event is opened and marked successful after trackEvent returns, tagged with
        // the event name.
        tracer.startSpan("getui.event", attributes = listOf(SpanAttribute("getui_event_name", AttributeType.STRING, event.event)))
            .markSuccess()
    }

    /**
     * Pipeline steps return changed copies of an event rather than altering it.
     */
    data class GetuiEvent(
        val event: String,
        val properties: Map<String, Any?>
    )
}
