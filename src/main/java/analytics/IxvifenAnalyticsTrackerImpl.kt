/*
 * Sends events, identify calls, consent and flushes to Segment through one client that is built
 * lazily and asynchronously in the given scope. The client build first waits at most timeout for a
 * referring-id fetch, then runs on the IO dispatcher with AnalyticsPayloadMiddleware and a proxy
 * connection factory; any exception leaves the client null. Each public call launches a coroutine
 * that awaits the client and does nothing if it is null. The brand value written by the collector
 * in init is shared with the middleware, which reads it on every payload.
 */
package analytics

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.InstrumentedAnalyticsBuilder
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import dispatchers.DispatchersProvider
import featureflags.FeatureFlag
import featureflags.FlagReader
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * @param segmentWriteKey writing key for segment.com
 * @param ixvifenBaseURL override base url for proxy destination.
 * @param installationId a unique installation identifier for this app
 * @param timeout The max time to wait for referrerId retrieval
 */
class IxvifenAnalyticsTrackerImpl(
    private val context: Context,
    private val dispatchers: DispatchersProvider,
    userProvider: UserDataSource,
    private val referringIdProvider: ReferringIdProvider,
    val sessionIdProvider: SessionManager,
    private val flags: FlagReader,
    private val segmentWriteKey: String,
    private val ixvifenBaseURL: String,
    val installationId: String,
    private val timeout: Long,
    private val scope: CoroutineScope,
) : AnalyticsTracker {

    /**
     * Read by AnalyticsPayloadMiddleware on every payload; holds null until userBrand emits, and
     * follows later emissions, including null.
     */
    val currentBrand = AtomicReference<String?>(null)

    init {
        // The collector runs as long as scope does, and each emission overwrites the brand, so
        // later payloads carry the latest value.
        scope.launch { userProvider.userBrand().collect { currentBrand.set(it) } }
    }

    /**
     * The lazy delegate creates the Deferred only once, so every caller awaits the same build,
     * including a failed one that yields null.
     */
    private val analytics: Deferred<Analytics?> by lazy {
        scope.async {
            runCatching {
                // The fetched id is discarded; this step only delays the build by at most timeout
                // milliseconds, and a timeout returns null and moves on.
                withTimeoutOrNull(timeout) { referringIdProvider.fetchReferringId() }
                withContext(dispatchers.io()) {
                    InstrumentedAnalyticsBuilder.Builder(context, segmentWriteKey)
                        .useSourceMiddleware(AnalyticsPayloadMiddleware(this@IxvifenAnalyticsTrackerImpl))
                        .connectionFactory(SegmentConnectionFactory(ixvifenBaseURL))
                        .trackApplicationLifecycleEvents()
                        // The disk queue is used only when the feature flag enables it.
                        .disableDiskQueue(!flags.isInRange(FeatureFlag.EnableSegmentDiskQueueFlag))
                        .build()
                }
            }.getOrNull()
        }
    }

    override fun trackEvent(
        event: String,
        properties: Map<String, Any?>,
        flushImmediately: Boolean,
        testBuild: Boolean,
        options: Map<String, Any?>?
    ) {
        // Returning here never touches the lazy client, so test builds neither build it nor send
        // anything.
        if (testBuild) return
        scope.launch {
            // A null client drops the event without error.
            analytics.await()?.apply {
                track(
                    event,
                    properties.toSegmentProperties(),
                    options?.let { contextValues ->
                        Options().apply { contextValues.forEach { (key, value) -> putContext(key, value) } }
                    }
                )
                if (flushImmediately) flush()
            }
        }
    }

    override fun trackScreenView(userId: String, traits: Map<String, Any?>) {
        scope.launch {
            analytics.await()?.apply {
                // The traits map is copied entry by entry into Segment Traits, and the identify
                // call is flushed right away.
                identify(userId, Traits().apply { traits.forEach { (trait, value) -> put(trait, value) } }, null)
                flush()
            }
        }
    }

    override fun trackAttributes(screenName: String?, properties: Map<String, Any?>) {
        scope.launch {
            analytics.await()?.apply {
                track(
                    "Screen: $screenName",
                    properties.toSegmentProperties()
                )
                flush()
            }
        }
    }

    override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) {
        // Intentionally a no-op.
    }

    override fun flush() {
        // Goes through the lazy client, so flushing before any tracking call still builds it.
        scope.launch { analytics.await()?.flush() }
    }

    override fun setConsentedCategories(categories: List<Int>) {
        // The category list is stored unchanged under "encodedConsent" in the client's context.
        scope.launch { analytics.await()?.analyticsContext?.put("encodedConsent", categories) }
    }

    /** Segment takes no experiments. */
    override fun updateExperiments(value: List<Any?>) = Unit

    /**
     * Returns at once and needs no client.
     */
    override suspend fun fetchDeviceId(): String = installationId

    /**
     * Suspends until the build finishes, and yields null if the build failed.
     */
    override suspend fun fetchAnonymousId(): String? =
        analytics.await()?.analyticsContext?.traits()?.anonymousId()

    private companion object {
        // Nested maps and lists are converted recursively, so mapOf("a" to listOf(mapOf("b" to
        // 2))) becomes a -> [Properties{b=2}]. Keys go through toString, so the keys 1 and "1"
        // collide, and the one iterated later wins.
        fun Map<*, *>.toSegmentProperties(): Properties {
            val properties = Properties()
            for ((key, value) in this) {
                properties[key.toString()] = when (value) {
                    is List<*> -> value.toSegmentList()
                    is Map<*, *> -> value.toSegmentProperties()
                    else -> value
                }
            }
            return properties
        }

        // Preallocates an ArrayList of the same size and keeps element order.
        fun List<*>.toSegmentList(): ArrayList<Any?> = mapTo(ArrayList(size)) {
            when (it) {
                is List<*> -> it.toSegmentList()
                is Map<*, *> -> it.toSegmentProperties()
                else -> it
            }
        }
    }
}
