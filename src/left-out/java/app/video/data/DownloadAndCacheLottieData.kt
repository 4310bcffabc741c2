/*
 * Writes the Lottie bytes to the media cache under "lottie_" plus lottieId; null data throws.
 */
package app.video.data

import app.video.model.StringId

class DownloadAndCacheLottieData(
    val repository: VideoDataRepository,
    val lottieId: String,
    val data: ByteArray?
) {
    suspend operator fun invoke() {
        repository.mediaCache.write(StringId("lottie_$lottieId"), data!!)
    }
}
