/*
 * Wraps one retrying asset download as a callable object that holds its name, target file, media
 * kind and trace span until it is invoked.
 */
package app.nve.player

import app.media3.MediaKind
import com.lorretor.crossplatform.video.nve.NveAssetDownloader
import java.io.File
import telemetry.trace.TraceSpan

/**
 * Each invoke calls downloadWithRetry again with the same stored arguments.
 */
class CacheHitLambda(
    private val owner: NveAssetDownloader,
    private val name: String,
    private val file: File,
    private val kind: MediaKind,
    private val reporter: TraceSpan,
) {
    /**
     * Suspends until the download with retries completes or throws.
     */
    suspend operator fun invoke() {
        // Nothing is caught here, so any exception from the downloader reaches the caller.
        owner.downloadWithRetry(name, file, kind, reporter)
    }
}
