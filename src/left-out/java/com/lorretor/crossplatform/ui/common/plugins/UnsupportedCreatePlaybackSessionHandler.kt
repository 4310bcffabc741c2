package com.lorretor.crossplatform.ui.common.plugins

import com.lorretor.crossplatform.core.plugin.Capability
import com.lorretor.crossplatform.core.plugin.ServiceCallback
import com.lorretor.crossplatform.core.plugin.ServiceContext
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionResponse

/**
 * Reports the error through onSuccess as a PlaybackSessionError, never through onError, so callers
 * must inspect the response to see it.
 */
class UnsupportedCreatePlaybackSessionHandler :
    Capability<CreatePlaybackSessionRequest, CreatePlaybackSessionResponse> {
    override fun handle(
        request: CreatePlaybackSessionRequest,
        callback: ServiceCallback<CreatePlaybackSessionResponse>,
        userInteractionToken: ServiceContext?
    ) {
        callback.onSuccess(CreatePlaybackSessionResponse.PlaybackSessionError("No longer implemented"), null)
    }
}
