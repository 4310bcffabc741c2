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
  /** The AVC decoders' capabilities, queried once (the query is costly); a failed query is tried again next time. */
  private val capabilities by lazy { queryCapabilities() }

  override fun invoke(reference: DocumentBaseProto.VideoFileReference): DecoderSupport {
    val width = reference.width
    val height = reference.height
    // Unknown or zero dimensions are always reported as unsupported, without asking the decoders.
    if (width <= 0 || height <= 0) return DecoderSupport.UNSUPPORTED
    val list = try {
      capabilities
    } catch (e: Exception) {
      // A failed query yields UNKNOWN rather than UNSUPPORTED.
      logger.warn(e)
      null
    }
    return when {
      list.isNullOrEmpty() -> DecoderSupport.UNKNOWN
      // The frame may fit either way round
      list.any { it.isSizeSupported(width, height) || it.isSizeSupported(height, width) } -> DecoderSupport.SUPPORTED
      else -> DecoderSupport.UNSUPPORTED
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
