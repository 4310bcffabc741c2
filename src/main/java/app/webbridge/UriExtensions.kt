package app.webbridge

import android.net.Uri
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Skips the pair when either the key or the value is blank, rather than adding an empty parameter.
 */
fun Uri.Builder.appendIfNotBlank(key: String, value: String?): Uri.Builder =
  if (key.isBlank() || value.isNullOrBlank()) this else appendQueryParameter(key, value)

/**
 * Parses the query params of this uri, decoding the values and dropping blank ones.
 * Returns an empty list when the uri is not a valid http(s) url.
 */
fun Uri.parseQueryParams(): List<Pair<String, String>> {
  // Non-http(s) or malformed uris parse to null and give an empty list.
  val httpUrl = toString().toHttpUrlOrNull()
  return httpUrl
    ?.queryParameterNames
    ?.flatMap { key ->
      httpUrl
        .queryParameterValues(key)
        .map { Uri.decode(it) }
        .map { key to it }
    }
    ?.filter { !it.second.isNullOrBlank() }
    ?: emptyList()
}

/**
 * Replaces the path, query and fragment with those of [path]; the scheme and authority stay as
 * built.
 */
fun Uri.Builder.appendUriParts(path: Uri): Uri.Builder =
  encodedPath(path.encodedPath).encodedQuery(path.encodedQuery).encodedFragment(path.encodedFragment)
