/*
 * Builds a new NetworkClient on each get(): it takes a DefaultHeaderProvider and a
 * DeviceInterceptor from the two injected factories, then gives a builder 10-second connect and
 * read timeouts plus both interceptors.
 */
package app.injection

import headers.DefaultHeaderProvider
import dagger.internal.Provider
import interceptors.DefaultHeaderInterceptor
import interceptors.DeviceInterceptor
import java.util.concurrent.TimeUnit
import modules.DefaultHeaderProviderFactory
import network.NetworkClient

class ApiClientProvider(
    defaultHeaderProvider: DefaultHeaderProviderFactory,
    @JvmField val deviceInterceptorProvider: DeviceInterceptorFactory
) : Provider<Any> {
    @JvmField
    val defaultHeaderProvider: Provider<DefaultHeaderProvider> = defaultHeaderProvider

    override fun get(): Any =
        defaultHeaderProvider.get().run {
            val deviceInterceptor = deviceInterceptorProvider.get() as DeviceInterceptor

            NetworkClient.Builder()
                .apply {
                    connectTimeout(10L, TimeUnit.SECONDS)
                    readTimeout(10L, TimeUnit.SECONDS)
                    // this@run names the DefaultHeaderProvider, because plain this inside apply is
                    // the builder; the header interceptor is added before the device interceptor.
                    addInterceptor(DefaultHeaderInterceptor(this@run))
                    addInterceptor(deviceInterceptor)
                }.let(::NetworkClient)
    }
}
