package app.transcode

import android.media.MediaMuxer

class MuxerManagerFactory: (MediaMuxer, Boolean, Boolean) -> MuxerWrapper {
    /**
     * Both flags are passed to MuxerWrapper unchanged.
     */
    override fun invoke(muxer: MediaMuxer, p2: Boolean, p3: Boolean): MuxerWrapper {
        return MuxerWrapper(muxer, p2, p3)
    }
}
