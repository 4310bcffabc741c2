package app.transcode

import android.media.MediaMuxer
import app.functions.DecoderFactoryFunction

class MuxerManagerFactory: DecoderFactoryFunction {
    /**
     * Both flags are passed to MuxerWrapper unchanged.
     */
    override fun invoke(muxer: MediaMuxer, p2: Boolean, p3: Boolean): Muxer {
        return MuxerWrapper(muxer, p2, p3)
    }
}
