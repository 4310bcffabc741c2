package analytics

import com.segment.analytics.Middleware

/**
 * Adds the installation id, the current brand and the session id to every Segment payload.
 */
class AnalyticsPayloadMiddleware(
    private val tracker: IxvifenAnalyticsTrackerImpl
) : Middleware {
    override fun intercept(chain: Middleware.Chain) {
        // Marks Appboy as off for every payload.
        val builder = chain.payload().toBuilder()
            .integrations(mapOf("Appboy" to "false"))

        chain.payload().context().let { context ->
            context.device()?.apply {
                put("id", tracker.installationId)
            }

            chain.proceed(
                builder.context(
                    context.toMutableMap().apply {
                        // Brand is added only while a current brand is set; sessionId is always
                        // written.
                        tracker.currentBrand.get()?.let {
                            put("brand", it)
                        }
                        put("sessionId", tracker.sessionIdProvider.getSessionId())
                    }
                ).build()
            )
        }
    }
}
