/*
 * Looks up device codec capabilities for a MIME type through MediaCodecList. Both lookups take the
 * first encoder that lists the type, matched case-insensitively. On Android Q and later, the video
 * lookup first logs a description of every regular codec that handles the type, then wraps the
 * encoder's video capabilities.
 */
package app.media5

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import androidx.annotation.RequiresApi
import app.video.VideoCodecCapabilities
import logging.Logger

object CodecUtils {
    private val LOG = Logger(CodecUtils::class.java.simpleName)

    fun findCodecCapabilities(mimeType: String): MediaCodecInfo.CodecCapabilities {
        // first encoder with this type will be returned
        val info = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.firstOrNull { codecInfo ->
            codecInfo.isEncoder && codecInfo.supportedTypes.any { codecType -> codecType.equals(mimeType, true) }
        }
        // Capabilities are requested with the caller's spelling of the type; if no encoder
        // matches, an IllegalArgumentException is thrown.
        return info?.getCapabilitiesForType(mimeType) ?: throw IllegalArgumentException("$mimeType mime type doesn't supported by this device codecs")
    }

    fun findVideoCapabilities(mimeType: String): VideoCodecCapabilities =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).let { codecList ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                codecList.codecInfos
                    .filter { codecInfo -> codecInfo.supportedTypes.any { it.equals(mimeType, true) } }
                    .joinToString(separator = ", ") { describeCodec(it) }
            } else null
        }
            .also { if (it != null) LOG.error(it) }
            .let { findCodecCapabilities(mimeType).videoCapabilities }
            ?.let { VideoCodecCapabilities(it) }
            ?: throw IllegalArgumentException("$mimeType is not video codec")

    @RequiresApi(Build.VERSION_CODES.Q)
    fun describeCodec(codecInfo: MediaCodecInfo): String =
        with(codecInfo) {
            "$name -> {isEncoder=$isEncoder isSwOnly=$isSoftwareOnly isVendor=$isVendor isHwAccel=${isHardwareAccelerated}types=${supportedTypes.joinToString(";")} canonicalName=${canonicalName}}"
        }
}
