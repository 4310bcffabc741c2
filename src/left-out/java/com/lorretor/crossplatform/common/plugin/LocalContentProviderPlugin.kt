/*
 * lets the Cordova web view read local content: remapUri wraps matching URIs as plugin URIs, and
 * handleOpenForRead unwraps them, reads contentPath and opens it through the resource API
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import com.lorretor.crossplatform.core.plugin.BaseCordovaPlugin
import content.LocalContentUri
import org.apache.cordova.CordovaResourceApi
import java.io.IOException

class LocalContentProviderPlugin : BaseCordovaPlugin() {
  @Throws(IOException::class)
  override fun handleOpenForRead(uri: Uri?): CordovaResourceApi.OpenForReadResult? {
    return uri?.let { fromPluginUri(it)!! }
        ?.getQueryParameter("contentPath")
        ?.let(::LocalContentUri)
        ?.let { namespacedUri: LocalContentUri -> webView.resourceApi.openForRead(Uri.parse(namespacedUri.uri)) }
  }

  override fun remapUri(uri: Uri?): Uri? {
    return if (uri?.path?.startsWith(LocalContentUri.PATH_PREFIX) == true) {
      toPluginUri(uri)
    } else {
      // null tells Cordova to leave the URI unchanged
      null
    }
  }
}
