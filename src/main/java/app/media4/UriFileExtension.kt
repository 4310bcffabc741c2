package app.media4

import android.net.Uri

/**
 * Try to retrieve the file extension from a Uri:
 *
 * 1. First try to get the extension from the path
 * 2. Second try to get it from the query parameter "response-content-disposition"
 *
 * @return The extension of the file or null
 */
fun Uri.getFileNameFromUri(): String? {
  // Returns the extension after the last dot of the last path segment; a null path gives null.
  return path?.let { path ->
    val index = path.lastIndexOf('.')
    if (index > path.lastIndexOf('/')) {
      // Extension found, return it
      path.substring(index + 1)
    } else {
      // Extension not found, try to retrieve from the Content-disposition header
      // that is stored into the query parameter "response-content-disposition".
      getQueryParameter("response-content-disposition")?.let { header ->
        with(ContentDispositionParser) {
          // The header value arrives as a query parameter, not as a real response header.
          header.parseFilename()?.getExtension()
        }
      }
    }
  }
}
