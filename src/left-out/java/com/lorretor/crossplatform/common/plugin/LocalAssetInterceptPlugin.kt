/*
 * Serves WebView reads for paths this plugin claims: remapUri wraps URIs under
 * ContentPath.PATH_PREFIX or diskDir, and handleOpenForRead unwraps them, streaming diskDir files
 * directly and passing the contentPath query parameter to the WebView resource API.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import com.lorretor.crossplatform.core.plugin.BaseCordovaPlugin
import contentpath.ContentPath
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import mime.mimeType
import org.apache.cordova.CordovaResourceApi.OpenForReadResult

class LocalAssetInterceptPlugin(val diskDir: File) : BaseCordovaPlugin() {

  override fun remapUri(uri: Uri?): Uri? {
    if (uri == null) {
      return null
    }

    // This is a raw text prefix test, so a path like "diskDir/../x" also passes; containment is
    // checked again before any file is read.
    val interceptThisUri = (uri.path?.startsWith(ContentPath.PATH_PREFIX) == true) ||
        (uri.path?.startsWith(diskDir.absolutePath) == true)

    return if (interceptThisUri) {
      toPluginUri(uri)
    } else {
      null
    }
  }

  override fun handleOpenForRead(uri: Uri?): OpenForReadResult? {
    uri ?: return null
    val unwrappedUri = fromPluginUri(uri)

    val unwrappedUriPath = unwrappedUri.path
    if (unwrappedUriPath?.startsWith(diskDir.absolutePath) == true) {
      val file = File(unwrappedUriPath)
      if (!isInsideDiskDir(file)) {
        return null
      }
      val uri = Uri.parse(file.absolutePath)
      val inputStream = SentryFileInputStream.Factory.create(FileInputStream(file), file)
      val type = uri.mimeType
      val length = file.length()
      return OpenForReadResult(uri, inputStream, type, length, null)
    }

    // A missing contentPath parameter yields a null result.
    val path = unwrappedUri.getQueryParameter("contentPath")?.let { ContentPath(it) }
    return if (path == null) null else webView.resourceApi.openForRead(Uri.parse(path.path))
  }

  private fun isInsideDiskDir(file: File): Boolean {
    // Canonical paths resolve ".." and symlinks, and Path.startsWith matches whole name elements,
    // so "/a/dir2" does not count as inside "/a/dir".
    val base = diskDir.canonicalFile.toPath()
    val target = file.canonicalFile.toPath()
    return target.startsWith(base)
  }

}
