/*
 * Cancels the native export for the stored handle whenever invoked, ignoring the cause, and logs
 * rather than propagates a LinkageError from the JNI call.
 */
package com.lorretor.crossplatform.video.nve

internal class CancelExportHandler(
    private val handle: Long,
    private val exporter: NveExporter,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        NveExporter.LOG.info("Cancelling native export, handle: $handle")
        try {
            exporter.wrapper.cancelExport(handle)
        } catch (e: LinkageError) {
            NveExporter.LOG.logError(e, "JNI error in cancelExport")
        }
    }
}
