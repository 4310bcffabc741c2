/*
 * Serves three bindings chosen by kind: a set gated on a feature flag and the API level (kind 0),
 * a DomainStringConfig from a cookie domain and a string (kind 1), or a WebViewState for any other
 * kind. The secondary constructor always produces kind 0 and swaps its arguments into the
 * primary's service-first order.
 */
package app.injection

import android.os.Build
import app.ble.JsonMapperFactory
import app.cookies.CookieDomain
import app.domain.DomainStringConfig
import app.webx.ErrorDialogAnalytics
import app.webx.ScreenLoadFactory
import app.webx.WebViewState
import calllog.CallLogSink
import featureflags.FeatureFlag
import featureflags.FlagReader
import dagger.internal.Preconditions
import dagger.internal.Provider
import webstate.WebViewStateConfig
import webview.outdated.ErrorHandlerFactory

class FlagsServiceSetProvider(
    private val serviceProvider: Provider,
    private val flagsProvider: Provider<*>,
    private val kind: Int
) : Provider {
    constructor(flagsProvider: Provider, service: JsonMapperFactory) :
            this(service, flagsProvider, 0)

    override fun get(): Any {
        if (kind != 0) {
            if (kind != 1) {
                // WebViewState gets a new CallLogSink and WebViewStateConfig on every call; only
                // the analytics and the error handler factory come from providers.
                return WebViewState(
                    (serviceProvider as ScreenLoadFactory).get() as ErrorDialogAnalytics,
                    CallLogSink(),
                    WebViewStateConfig(),
                    flagsProvider.get() as ErrorHandlerFactory
                )
            }
            return DomainStringConfig(
                (serviceProvider as ApiHostFactory).get() as CookieDomain,
                flagsProvider.get() as String
            )
        }
        // The service is only bound when the flag is on and the device runs API 31 or newer
        val flagValue = (flagsProvider.get() as FlagReader).isInRange(FeatureFlag.EnableCastOnboardingFlag)
        val set =
            if (flagValue && Build.VERSION.SDK_INT >= 31)
                setOf((serviceProvider as JsonMapperFactory).get()) else
                emptySet()
        Preconditions.checkNotNullFromProvides(set)
        return set
    }
}
