/*
 * Supplies a single-value stream of an optional setting read from the API client's environment
 * flags, passed through a mapper.
 */
package app.injection

import api.config.ApiClient
import app.core.SupportedLocales
import app.media4.OptionalUtils
import di.ApiClientFactory
import featureflags.EnvironmentConfig
import featureflags.FlagValue
import dagger.internal.Provider
import reactive.SingleValue
import reactive.operators.MappedSingle

class NullableLocaleProvider(private val environmentProvider: ApiClientFactory) : Provider {
    override fun get(): Any {
        val environment = environmentProvider.get() as ApiClient
        val preinstallConfig = environment.flagValue(EnvironmentConfig.ChinaPreinstallConfig)
        // Any flag value other than DISABLED has its value wrapped, and that value may itself be
        // null. DISABLED gives an empty optional.
        val localeSingle = if (preinstallConfig != FlagValue.DISABLED) {
            SingleValue.just(OptionalUtils.ofNullable(preinstallConfig.value))
        } else {
            val locales = SupportedLocales.locales
            SingleValue.just(OptionalUtils.ofNullable(null))
        }
        val mapper = MapperFunction(0)
        val applyFunction = ApplyFunction(mapper, 0)

        // The mapper is attached to the stream rather than applied here, so the returned object is
        // the mapped single.
        return MappedSingle(localeSingle, applyFunction)
    }
}
