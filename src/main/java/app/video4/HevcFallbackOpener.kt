/*
 * Asks the content provider for a version of an HEVC video in a format the app can handle. It does
 * this by passing media capabilities that mark HEVC as unsupported, which lets the provider supply
 * a transcoded stream. The method returns null on releases before Android 12 and on any failure.
 */
package app.video4

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.ApplicationMediaCapabilities
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import app.logging.TagLogTree

class HevcFallbackOpener (
    val resolver: ContentResolver,
    val context: Context,
) {
    companion object {
        val LOGGER = TagLogTree(HevcFallbackOpener::class.java.simpleName)
    }

    fun openNonHevcFileDescriptor(hevcInfo: HevcFileInfo): AssetFileDescriptor? {
        // ApplicationMediaCapabilities and EXTRA_MEDIA_CAPABILITIES exist only from API 31 (S), so
        // older devices get no fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null
        }
        val bundle = Bundle()
        val mediaCapabilities = ApplicationMediaCapabilities.Builder()
            .addUnsupportedVideoMimeType(MediaFormat.MIMETYPE_VIDEO_HEVC).build()
        bundle.putParcelable(MediaStore.EXTRA_MEDIA_CAPABILITIES, mediaCapabilities)
        // Exceptions are logged and turned into null, so callers only need to check for null.
        return try {
            resolver.openTypedAssetFileDescriptor(hevcInfo.uri, "video/*", bundle)
        } catch (e: Exception) {
            LOGGER.logError(e, "Error transcoding HEVC")
            null
        }
    }

}
