package sentry

import android.content.Context
import io.sentry.android.core.SentryAndroid

/**
 * Starts Sentry's crash and performance reporting with the DSN the app is configured with. An empty DSN (the local
 * dummy value here) leaves Sentry disabled. Written from AnalyticsDependencies, which starts it.
 */
class SentryManager(private val dsn: String, private val environment: String) {

    fun init(context: Context) {
        SentryAndroid.init(context) { options ->
            options.dsn = dsn
            options.environment = environment
        }
    }
}
