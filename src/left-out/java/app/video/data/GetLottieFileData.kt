/*
 * Reads the cached Lottie bytes under "lottie_" plus lottieId, the key DownloadAndCacheLottieData
 * writes.
 */
package app.video.data

import app.video.model.StringId

class GetLottieFileData(val repository: VideoDataRepository, val lottieId: String) {
    suspend operator fun invoke(): ByteArray? {
        return repository.mediaCache.read(StringId("lottie_$lottieId"))
    }
}
