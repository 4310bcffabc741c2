package com.lorretor.crossplatform.video.nve

import com.lorretor.nve.android.NveNativeBridge
import com.lorretor.nve.android.SupportCheckMode
import com.lorretor.nve.android.SupportCheckResult

/**
 * Asks the native video engine whether it can export a document (its content blob as JSON). The engine's flags are the
 * ordinal of its [SupportCheckMode]; without the engine's library nothing is supported and the error message says why.
 */
class NveDocumentSupportChecker(private val bridge: NveNativeBridge) {

    enum class CheckMode(val mode: SupportCheckMode) {
        STRICT(SupportCheckMode.Strict),
        RELAXED(SupportCheckMode.Relaxed),
    }

    /** Whether the engine's library is loaded (the first call tries to load it). */
    fun isAvailable(): Boolean = bridge.ensureLibraryLoaded()

    fun checkSupport(documentContentBlob: String, mode: CheckMode): SupportCheckResult =
        if (!isAvailable()) {
            SupportCheckResult(false, "", "", "", "", "NVE native library not available")
        } else {
            bridge.checkDocumentSupport(documentContentBlob, mode.mode.ordinal)
        }
}
