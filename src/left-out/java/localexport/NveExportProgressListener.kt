/*
 * Logs each NVE export progress report as a truncated whole percent, so 0.426 logs 42%.
 */
package localexport

import com.lorretor.crossplatform.video.nve.NveExporter

class NveExportProgressListener : NveExporter.ProgressListener {
    override fun onProgress(
        progress: Float,
        message: String,
    ) {
        WebViewLocalExportServiceImpl.logger.info("NVE export progress: ${(progress * 100).toInt()}% - $message")
    }
}
