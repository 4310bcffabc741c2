/*
 * Holds a session cache and a media file client. It also lists every audio Container value as a
 * dotted extension, lowercased with Locale.ROOT so the result does not vary with the device
 * locale.
 */
package app.video.data

import com.lorretor.audio.dto.AudioProto.Container
import app.media3.MediaFileClient
import session.SessionCache
import java.util.Locale

class VideoFileSupport(
    val sessionCache: SessionCache,
    val fileClient: MediaFileClient
){

	class VideoFileException(message: String) : RuntimeException(message)

	companion object {
		val containerExtensions = Container.values().map {
            ".${it.name.lowercase(Locale.ROOT)}" }
	}
}
