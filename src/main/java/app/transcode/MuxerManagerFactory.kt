/*
 * Wraps a MediaMuxer in a MuxerWrapper along with the video and audio presence flags.
 */
package app.transcode

import android.media.MediaMuxer

class MuxerManagerFactory: (MediaMuxer, Boolean, Boolean) -> MuxerWrapper {
    override fun invoke(muxer: MediaMuxer, hasVideo: Boolean, hasAudio: Boolean): MuxerWrapper {
        return MuxerWrapper(muxer, hasVideo, hasAudio)
    }
}
