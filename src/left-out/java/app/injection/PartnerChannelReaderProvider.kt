/*
 * Supplies a stream that maps the partner config map through a channel reader function built from
 * the system and client-config reader factories. PartnerChannelProvider uses this result as its
 * channel reader input.
 */
package app.injection

import channel.ClientConfigChannelReader
import channel.SystemChannelReader
import com.lorretor.crossplatform.common.plugin.RotationLockAdapter
import dagger.internal.Provider
import reactive.SingleValue
import reactive.operators.MappedSingle
import readers.ChannelReaderFunction

class PartnerChannelReaderProvider(
    private val systemChannelReaderFactoryProvider: Provider,
    private val clientConfigChannelReaderFactoryProvider: Provider,
    private val partnerConfigProvider: Provider<SingleValue<Map<String, String>>>
) : Provider {
    override fun get(): Any {
        val partnerConfig: SingleValue<Map<String, String>> = partnerConfigProvider.get()
        val systemChannelReaderFactory = systemChannelReaderFactoryProvider.get() as SystemChannelReader.Factory
        val clientConfigChannelReaderFactory =
            clientConfigChannelReaderFactoryProvider.instance as ClientConfigChannelReader.Factory
        val readerFunction = ChannelReaderFunction(1, systemChannelReaderFactory, clientConfigChannelReaderFactory)

        // Wrapping the reader function in an adapter lets it serve as the map step of the config
        // stream, so the channel is derived from the config value rather than read directly here.
        val adapter = RotationLockAdapter(readerFunction, 1)
        return MappedSingle(partnerConfig, adapter)
    }
}
