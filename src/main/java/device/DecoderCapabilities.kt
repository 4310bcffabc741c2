package device

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import com.lorretor.document.dto.DocumentBaseProto
import logging.Logger

/** Whether this device's decoders can play a video variant's size. */
enum class DecoderSupport { SUPPORTED, UNSUPPORTED, UNKNOWN }

/**
 * The device's AVC decoders' size support, asked per video variant (the merged `MultiTaskFunction`'s kind 1, which the
 * NVE video variant selector calls).
 */
class DecoderCapabilities : (DocumentBaseProto.VideoFileReference) -> DecoderSupport {
  val capabilityCache = HashMap<String, List<MediaCodecInfo.VideoCapabilities>>()

  override fun invoke(reference: DocumentBaseProto.VideoFileReference): DecoderSupport {
    val width = reference.width
    val height = reference.height
    var list: List<MediaCodecInfo.VideoCapabilities>? = null
    // The decoder query is skipped for unknown or zero dimensions, which are always reported as unsupported.
    if (width > 0 && height > 0) {
      try {
        // Decoder capabilities are queried once per MIME type and cached, because the query is costly.
        list = capabilityCache.getOrPut("video/avc") { queryCapabilities() }
      } catch (e: Exception) {
        // A failed query leaves the list null, which yields UNKNOWN rather than UNSUPPORTED.
        logger.warn(e)
      }
    }
    return if (width > 0 && height > 0) {
      if (!list.isNullOrEmpty()) {
        // The frame may fit either way round
        if (list.any { it.isSizeSupported(width, height) || it.isSizeSupported(height, width) }) {
          DecoderSupport.SUPPORTED
        } else {
          DecoderSupport.UNSUPPORTED
        }
      } else {
        DecoderSupport.UNKNOWN
      }
    } else {
      DecoderSupport.UNSUPPORTED
    }
  }

  companion object {
    val logger = Logger("DecoderCapabilities")

    /** The video capabilities of every AVC decoder. */
    fun queryCapabilities(): List<MediaCodecInfo.VideoCapabilities> =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { !it.isEncoder && it.supportedTypes.any { type -> type.equals("video/avc", ignoreCase = true) } }
            .mapNotNull { it.getCapabilitiesForType("video/avc").videoCapabilities }
  }
}
