package dorvedex

import fu.h_2
import pt.k_2

/**
 * One open channel: its id, the stream receiving inbound messages, and the handle that stops
 * outbound delivery.
 */
data class Channel(
    val id: String,
    val inboundStream: h_2,
    val outboundDisposable: k_2
)
