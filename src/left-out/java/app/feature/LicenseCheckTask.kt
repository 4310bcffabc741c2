/*
 * Collects the track ids of every scene's global audio tracks. It throws
 * NonLicensableAudioExportException, quoting the reason, for the first supplied track that has one
 * of those ids and a non-null nonlicensableReason; otherwise it returns normally.
 */
package app.feature

import com.lorretor.video.feature.NonLicensableAudioExportException
import app.video.model.AudioFileInfo
import layers.ProductionInfo

class LicenseCheckTask(
    val timeline: ProductionInfo,
    val tracks: List<AudioFileInfo>,
) : lt.a_2 {
    override fun run() {
        val audio = timeline.scenes.flatMap { it.globalAudioTracks }.map { it.trackId }.toSet()
        val nlTrack = tracks.firstOrNull { audio.contains(it.trackId) && it.nonlicensableReason != null }
        if (nlTrack != null) {
            throw NonLicensableAudioExportException(
                "Audio track is not licensable for export " +
                        "(reason: ${nlTrack.nonlicensableReason})"
            )
        }
    }
}
