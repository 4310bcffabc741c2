/*
 * A single Factory that builds one of three objects, chosen by the integer given at construction:
 * 0 gives a VideoDtoMapper, 1 a DeepLinkXConfigService, and any other value a CookieManagerHelper.
 * The wrapped provider supplies the dependency, so its type must match the chosen branch, and each
 * get builds a new instance.
 */
package app.export4

import android.webkit.CookieManager
import app.deeplink3.DeepLinkXConfigService
import app.feature.LocalVideoUriMapper
import clock.Clock2
import cookies.CookieManagerHelper
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dynamicconfig.service.ClientConfigService
import featureflags.FlagReader

class ServiceProvider(
    private val provider: Provider<*>,
    private val _switch: Int,
) : Factory<Any> {
    override fun get(): Any =
        when (_switch) {
            0 ->
                VideoDtoMapper(
                    (provider.get() as LocalVideoUriMapper),
                )

            1 ->
                DeepLinkXConfigService(
                    (provider.get() as ClientConfigService),
                )

            else ->
                CookieManagerHelper(
                    ((provider as DoubleCheck<*>).get() as FlagReader),
                    Clock2(),
                    Preconditions.checkNotNullFromProvides(CookieManager.getInstance()),
                )
        }
}
