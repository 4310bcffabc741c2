/*
 * Records file I/O failures as a trace span. The span opens when the reporter is built, and
 * setContentLength stores the length once it is known. onError attaches attributes for content
 * presence and length, mimetype, connectivity, and the read and write permission checks. It then
 * ends the span with an unknown download error type.
 */
package app.loadtracking

import app.connectivity.ConnectivityMonitor
import app.telemetry.DownloadErrorType
import com.lorretor.export.persistance.FileIoErrorReporter
import com.lorretor.permissions.StoragePermissions
import permissions.PermissionRequester
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer
import telemetry.trace.endWithError

/**
 * Error reporter implementation for the FileClient.
 */
internal class FileClientErrorReporter(
  private val connectivityMonitor: ConnectivityMonitor,
  private val storagePermissions: StoragePermissions,
  private val permissionsHelper: PermissionRequester,
  tracer: Tracer,
  // if provided, adds an attribute to the span
  private val mimetype: String?,
) : FileIoErrorReporter {

  /**
   * Started at construction, so the span covers the time from creating the reporter until onError
   * ends it.
   */
  private val span: TraceSpan =
    tracer.startSpan(SPAN_NAME)
  /**
   * Stays null until setContentLength runs; in that case onError reports has_content as "false"
   * and omits content_length.
   */
  private var contentLength: Long? = null

  override fun setContentLength(contentLength: Long) {
    this.contentLength = contentLength
  }

  override fun onError(error: Throwable) {
    span.setAttribute(HAS_CONTENT, (contentLength != null).toString())
    contentLength?.let { span.setAttribute(CONTENT_LENGTH, it.toString()) }
    mimetype?.let { span.setAttribute(MIMETYPE, it) }
    span.setAttribute(NETWORK_CONNECTIVITY, connectivityMonitor.isOnline().toString())
    val permissionReadCheck = com.lorretor.permissions.PermissionSets().apply { addReadPermissions() }
    // The attribute is "GRANTED" when hasPermissionsDenied returns true for the read set and
    // "DENIED" otherwise; the write check below uses the same mapping with the fallback set.
    span.setAttribute(
      PERMISSION_READ,
      if (permissionsHelper.hasPermissionsDenied(permissionReadCheck.toPermissionList(), true))
        "GRANTED"
      else
        "DENIED"
    )
    val permissionWriteCheck = com.lorretor.permissions.PermissionSets().apply { addFallbackPermissions() }
    span.setAttribute(
      PERMISSION_WRITE,
      if (permissionsHelper.hasPermissionsDenied(permissionWriteCheck.toPermissionList(), true))
        "GRANTED"
      else
        "DENIED"
    )

    span.endWithError(DownloadErrorType.UNKNOWN)
  }

  private companion object {
    const val SPAN_NAME = "fileclient.error"
    const val HAS_CONTENT = "has_content"
    const val CONTENT_LENGTH = "content_length"
    const val MIMETYPE = "mimetype"
    const val PERMISSION_READ = "permission_read"
    const val PERMISSION_WRITE = "permission_write"
    const val NETWORK_CONNECTIVITY = "network_connectivity"
  }
}
