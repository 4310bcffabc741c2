/*
 * Passes each native export progress callback, with its fraction and message unchanged, on to the
 * exporter's progress listener.
 */
package com.lorretor.crossplatform.video.nve

import com.lorretor.nve.android.NveAndroidWrapper

internal class ExportProgressForwarder(
    private val listener: NveExporter.ExportProgressListener,
) : NveAndroidWrapper.ExportProgressCallback {
    override fun onProgress(progress: Float, message: String) {
        listener.onProgress(progress, message)
    }
}
