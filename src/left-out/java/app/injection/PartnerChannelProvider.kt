/*
 * Creates a PartnerChannelSource through its factory from two streams. One is the partner config
 * map, mapped through an adapter backed by a rate limiter. The other is the channel reader's
 * optional string.
 */
package app.injection

import app.adapters.FunctionAdapter
import app.adapters.RateLimiterImpl
import channel.PartnerChannelSource
import dagger.internal.Provider
import reactive.SingleValue
import reactive.operators.MappedSingle

@Suppress("UNCHECKED_CAST")
class PartnerChannelProvider(
    private val factoryProvider: Provider,
    private val partnerConfigProvider: Provider<*>,
    private val partnerChannelReaderProvider: PartnerChannelReaderProvider
) : Provider {
    override fun get(): Any {
        val factory = factoryProvider.get() as PartnerChannelSource.Factory
        val partnerConfig = partnerConfigProvider.get() as SingleValue<Map<String, String>>
        val partnerChannelReader = partnerChannelReaderProvider.get() as SingleValue<String?>
        // A new limiter and adapter are made on each get, so separate sources share no limiter
        // instance.
        val limiter = RateLimiterImpl(2)
        val adapter = FunctionAdapter(limiter, 3)
        return factory.create(MappedSingle(partnerConfig, adapter), partnerChannelReader)
    }
}
