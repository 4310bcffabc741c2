/*
 * Serves two bindings chosen by kind: a DomainLocaleConfig built from a cookie domain and a locale
 * provider, or a set holding the plugin service only while a feature flag is on. Each public
 * constructor fixes the kind and routes its arguments so that each field matches the cast made in
 * get.
 */
package app.injection

import app.cookies.CookieDomain
import app.domain.DomainLocaleConfig
import com.lorretor.crossplatform.common.plugin.PluginServiceFactory
import featureflags.FeatureFlag
import featureflags.FlagReader
import dagger.internal.Preconditions
import dagger.internal.Provider
import locale.LocaleProvider
import localesupport.LocaleProviderFactory

class ConditionalSetProvider private constructor(
    private val serviceProvider: Provider,
    private val flagsProvider: Provider<*>,
    private val kind: Int
) : Provider {
    constructor(serviceProvider: ApiHostFactory, flagsProvider: LocaleProviderFactory) : this(
        serviceProvider,
        flagsProvider,
        1
    )

    /**
     * Arguments arrive flags-first but are passed service-first, and this constructor selects kind
     * 0, the flag-gated set.
     */
    constructor(flagsProvider: Provider, serviceProvider: PluginServiceFactory) : this(
        serviceProvider,
        flagsProvider,
        0
    )

    override fun get(): Any {
        if (kind != 0) {
            return DomainLocaleConfig(
                (serviceProvider as ApiHostFactory).get() as CookieDomain,
                flagsProvider.get() as LocaleProvider
            )
        }
        // The service is only bound when the flag is on
        val flagValue = (flagsProvider.get() as FlagReader).isInRange(FeatureFlag.PreloadEditorShellFlag)
        val set = if (flagValue)
            // When the flag is off the result is an empty set, and the plugin service provider is
            // never called.
            setOf((serviceProvider as PluginServiceFactory).get()) else emptySet()
        Preconditions.checkNotNullFromProvides(set)
        return set
    }

}
