/*
 * Creates one of four bindings from a single delegate provider, chosen by index: a cast setup
 * session, HTTP logging interceptors, environment headers or video renderer limits. Each branch
 * reads the delegate once and casts it to the type it needs, and any other index gives renderer
 * limits.
 */
package app.ble

import api.config.ApiClient
import com.lorretor.admiral.ble.BleManager
import app.video.render.GlTextureSizeProbe
import featureflags.DebugFlag
import app.device.EnvironmentHeadersProvider
import nw.HttpLoggingInterceptor
import app.export4.VideoRendererLimits

public class CastProvider(
    private val delegate: dagger.internal.Provider<*>,
    private val index: Int,
) : dagger.internal.Factory<Any> {
    // The index selects which binding this provider creates.
    override fun get(): Any = when (index) {
        0 -> CastSetupSession(delegate.get() as BleManager)
        1 -> {
            val interceptors = (delegate.get() as ApiClient).httpLoggingInterceptors()
            // The set is passed to dagger.internal.Preconditions.checkNotNullFromProvides before being returned as the binding.
            dagger.internal.Preconditions.checkNotNullFromProvides(interceptors)
            interceptors
        }
        2 -> EnvironmentHeadersProvider(delegate.get() as ApiClient)
        else -> VideoRendererLimits(delegate.get() as GlTextureSizeProbe)
    }

    /**
     * Yields one interceptor only when the logging flag is enabled, with its level taken from the
     * logging-level flag's defaultValue; otherwise it yields an empty set, which passes the
     * non-null check.
     */
    private fun ApiClient.httpLoggingInterceptors(): Set<HttpLoggingInterceptor> =
        if (isEnabledSafe(DebugFlag.HttpLogging)) {
            setOf(
                HttpLoggingInterceptor().apply {
                    level = executeRequest(DebugFlag.HttpLoggingLevel).defaultValue
                },
            )
        } else {
            emptySet()
        }
}
