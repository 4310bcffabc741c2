/*
 * Opens a MediaMuxer on the given file path and output format.
 */
package app.transcode

import android.media.MediaMuxer

class MediaMuxerFactory: (String, Int)->MediaMuxer {
    override fun invoke(path: String, outputFormat: Int): MediaMuxer {
        return MediaMuxer(path, outputFormat)
    }
}
