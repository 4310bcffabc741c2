package audio.transcode

import android.media.MediaFormat
import app.logging.TagLogTree

/**
 * A registry containing the supported audio MIME types
 * during media processing operations.
 */
object AudioMimeTypes {
    val logger = TagLogTree(AudioMimeTypes::class.java.simpleName)

    /**
     * Matching is by exact string, so both spellings are listed.
     */
    val supportedMimeTypes: Set<String> =
        setOf(
            MediaFormat.MIMETYPE_AUDIO_AAC,
            "audio/aac",
        )
}
