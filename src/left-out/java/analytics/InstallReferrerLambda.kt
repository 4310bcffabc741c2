/*
 * Builds a suspend lambda that calls get() on installReferrerProvider each time it runs.
 */
package analytics

import kotlinx.coroutines.CoroutineScope

internal val AnalyticsImpl.installReferrerLambda: suspend CoroutineScope.() -> InstallReferrerProvider
    get() = { installReferrerProvider.get() }
