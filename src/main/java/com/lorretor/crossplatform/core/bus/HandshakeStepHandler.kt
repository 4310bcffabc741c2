package com.lorretor.crossplatform.core.bus

import android.webkit.WebMessage
import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer
import app.media4.ErrorReporter

/**
 * Handshake order: the page sends SYN, the host answers SYN-ACK, then the page sends ACK.
 */
internal fun handleHandshakeStep(
    channel: HostChannel,
    webXMessageBus: WebXMessageBusNegotiator,
    emitter: CompletableEmitter
): Consumer<WebXMessage> {
    return Consumer<WebXMessage> {
        when (it.data) {
            "SYN" -> {
                // got SYN from the other side, send a confirmation SYN-ACK
                channel.hostPort.postMessage(WebMessage("SYN-ACK"))
            }
            "ACK" -> {
                // on ACK we close the previous channel and store the new one as the current channel
                val bus = webXMessageBus.messageBusImpl
                // The previous host port is closed before the new channel is published, so sends
                // never go to a stale port.
                bus.channel.get()?.hostPort?.close()
                bus.channel.set(channel)
                // Publishing to incoming also starts routing this channel's messages.
                bus.incoming.onNext(channel)

                // and complete the handshake
                emitter.onComplete()
            }
            else -> {
                // Anything other than SYN or ACK during the handshake is reported and ignored.
                ErrorReporter.logException(
                    RuntimeException("unknown message: $it")
                )
            }
        }
    }
}
