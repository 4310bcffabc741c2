/*
 * Maps each channel to its message stream, hidden so downstream code cannot reach the subject.
 */
package com.lorretor.crossplatform.core.bus

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ChannelHideMapper : Function<HostChannel, ObservableSource<WebXMessage>> {
    override fun apply(t: HostChannel): ObservableSource<WebXMessage> {
        return t.messages.hide()
    }
}
