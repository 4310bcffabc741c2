/*
 * Answers every create-playback-session call with a PlaybackSessionError result and opens no
 * session. It ignores the request and the context, and invokes the callback synchronously on the
 * calling thread.
 */
package com.lorretor.crossplatform.ui.common.plugins

import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionResponse

class UnsupportedCreatePlaybackSessionHandler :
    Capability<CreatePlaybackSessionRequest, CreatePlaybackSessionResponse> {
    override fun process(
        request: CreatePlaybackSessionRequest,
        callback: ServiceCallback<CreatePlaybackSessionResponse>,
        userInteractionToken: ServiceContext?
    ) {
        // The error goes through onResult rather than onError, so callers receive it as an
        // ordinary response value, with null as the second argument.
        callback.onResult(CreatePlaybackSessionResponse.PlaybackSessionError("No longer implemented"), null)
    }
}
