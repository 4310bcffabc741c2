/*
 * Wraps both ports of a web message channel and republishes every message arriving on the host
 * port as a WebXMessage.
 */
package com.lorretor.crossplatform.core.bus

import android.webkit.WebMessage
import android.webkit.WebMessagePort
import io.reactivex.subjects.PublishSubject

class HostChannel constructor(
    val hostPort: WebMessagePort,
    val clientPort: WebMessagePort
) {
    /**
     * A publish subject, so messages arriving before anyone subscribes are not replayed;
     * serialized to keep callback emissions ordered.
     */
    val messages = PublishSubject.create<WebXMessage>().toSerialized()

    init {
        hostPort.setWebMessageCallback(object : WebMessagePort.WebMessageCallback() {
            override fun onMessage(
                port: WebMessagePort,
                message: WebMessage
            ) {
                messages.onNext(
                    WebXMessage(
                        message.data
                    )
                )
            }
        })
    }
}
