package com.lorretor.crossplatform.core.bus

import android.webkit.WebMessage
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.media4.ErrorReporter
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the current channel and sends outgoing messages to the page through its host port.
 */
class MessageBusImpl {

    /**
     * The current active message channel on the WebView.
     */
    val channel = AtomicReference<HostChannel>()

    /**
     * All the incoming channels.
     */
    val incoming = BehaviorSubject.create<HostChannel>()
        .toSerialized()

    val pending: MutableList<WebXMessage> =
        Collections.synchronizedList(mutableListOf<WebXMessage>())

    val outgoing = PublishSubject.create<WebXMessage>().toSerialized()
    val closed = AtomicBoolean(false)

    init {
        // Every message arriving on any acknowledged channel goes to outgoing, where the channel
        // manager reads it; until the manager has taken the pending ones (closed), it waits there.
        incoming
            .flatMap(ChannelHideMapper())
            .subscribe(this::receive, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
    }

    private fun receive(message: WebXMessage) {
        synchronized(pending) {
            if (closed.get()) outgoing.onNext(message) else pending.add(message)
        }
    }

    /**
     * Send a [WebXMessage] to the JS side.
     */
    fun send(message: WebXMessage) {
        // A null channel means no handshake has finished yet; the message is then reported and
        // dropped, not queued.
        val port = channel.get()?.hostPort
        if (port != null) {
            port.postMessage(WebMessage(message.data))
        } else {
            ErrorReporter.logException(
                NullPointerException("message channel not set")
            )
        }
    }
}
