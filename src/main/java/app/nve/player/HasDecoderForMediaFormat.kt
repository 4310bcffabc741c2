package app.nve.player

import android.media.MediaCodecList
import android.media.MediaFormat

/**
 * Whether the device has a decoder for a track's format, among its regular codecs. The index is
 * the case of the generated dispatcher that the transformer names (case 1, the only one it uses).
 */
class HasDecoderForMediaFormat(private val index: Int) : (MediaFormat) -> Boolean {
    override fun invoke(format: MediaFormat): Boolean =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(format) != null
}
