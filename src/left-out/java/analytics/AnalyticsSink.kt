/*
 * Declares the calls an analytics backend offers: suspending lookups of the device and anonymous
 * ids, plus non-suspending calls that track events, attributes and screen views, update
 * experiments, set super properties and flush.
 */
package analytics

import java.util.LinkedHashMap

interface AnalyticsSink {

        suspend fun fetchDeviceId(): String
        suspend fun fetchAnonymousId(): String

        fun trackEvent(
            eventName: String,
            properties: Map<String, Any>,
            explicitAnonymousId: Boolean,
            ignoreIfOffline: Boolean,
            additionalProperties: Map<String, Any>?
        )

        fun trackAttributes(deviceId: String?, attributes: Map<String, Any>)
        fun trackScreenView(screenName: String, properties: Map<String, Any>)
        fun updateExperiments(experiments: List<SubsystemExperiment>)
        fun flush()
        fun setSuperProperties(properties: LinkedHashMap<String, Any>)

}
