/*
 * Builds a suspend lambda that calls get() on propertiesProvider each time it runs.
 */
package analytics

import kotlinx.coroutines.CoroutineScope

internal val AnalyticsImpl.propertiesProviderLambda: suspend CoroutineScope.() -> PropertiesProvider
    get() = { propertiesProvider.get() }
