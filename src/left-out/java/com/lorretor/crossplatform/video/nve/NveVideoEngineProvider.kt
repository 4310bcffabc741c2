package com.lorretor.crossplatform.video.nve

import android.content.res.AssetManager
import app.logging.TagLogTree
import app.nve.player.NveVideoPlayer
import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackProto
import com.lorretor.nve.android.NveLibraryLoader

/**
 * Provides NVE video player instances.
 *
 * Prepares native video engine bundles on demand. Each call to
 * [prepareBundle] cleans up the previous bundle (if any) and prepares a new one
 * from the provided [LocalVideoPlaybackProto.DocumentInput].
 */
class NveVideoEngineProvider(
    private val nveBundlePreparer: NveAssetDownloader,
    private val assetManager: AssetManager,
) {
    /** Path to the currently prepared bundle directory, or null if no bundle has been prepared. */
    private var bundlePath: String? = null

    /**
     * Cleans up the current bundle directory from disk.
     * Safe to call even if no bundle has been prepared.
     */
    suspend fun cleanupBundle() {
        // Returns without doing anything when no bundle has been prepared.
        val path = bundlePath ?: return
        try {
            nveBundlePreparer.cleanupBundle(path)
            LOG.debug("Bundle cleaned up: $path")
        } catch (e: Exception) {
            LOG.logError(e, "Failed to cleanup bundle: $path")
        }
        // Cleared even if cleanup threw, so a failed cleanup is not retried by a later call.
        bundlePath = null
    }

    /**
     * Cleans up any previous bundle, prepares a new bundle from [documentInput],
     * and creates a new [NveVideoPlayer] from the resulting bundle.
     *
     * @throws IllegalStateException if the native library fails to load.
     */
    suspend fun prepareBundle(documentInput: LocalVideoPlaybackProto.DocumentInput): NveVideoPlayer {
        // Checked first: if loading fails, the previous bundle is left untouched.
        if (!NveLibraryLoader.ensureLibraryLoaded()) {
            throw IllegalStateException("NVE native library failed to load — cannot create engine")
        }

        // Cleanup previous bundle if it exists
        bundlePath?.let { previous ->
            try {
                // A failed cleanup of the old bundle is only logged; preparing the new one still
                // goes ahead.
                nveBundlePreparer.cleanupBundle(previous)
                LOG.debug("Previous bundle cleaned up: $previous")
            } catch (e: Exception) {
                LOG.logError(e, "Failed to cleanup previous bundle: $previous")
            }
        }

        LOG.info(
            "Preparing bundle: pages=${documentInput.pageCount}, " +
                "duration=${documentInput.documentDurationUs}us, " +
                "videos=${documentInput.videoFiles.size}, " +
                "audio=${documentInput.audioFiles.size}, " +
                "fonts=${documentInput.fontFiles.size}",
        )

        // Passes null where doExport passes a TraceSpan.
        val preparerResult = nveBundlePreparer.prepareBundle(null, documentInput)

        // Set only after preparation succeeds. If it throws, the old path is kept, and a later
        // cleanup targets it again.
        bundlePath = preparerResult.bundlePath

        LOG.info(
            "Bundle ready: ${preparerResult.bundlePath} " +
                "(videos=${preparerResult.videoCount}, " +
                "audio=${preparerResult.audioCount}, " +
                "fonts=${preparerResult.fontCount})",
        )

        // The player reads a bundle owned by this provider. The next prepareBundle or
        // cleanupBundle deletes it from disk.
        return NveVideoPlayer(
            bundlePath = preparerResult.bundlePath,
            documentDurationUs = documentInput.documentDurationUs,
            assets = assetManager,
        )
    }

    companion object {
        private val LOG = TagLogTree(NveVideoEngineProvider::class.java.simpleName)
    }
}
