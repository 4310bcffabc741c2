package app.web

import app.http.ExportRequest
import app.http.HttpMessage
import app.http.HttpResponse
import app.http.HttpStatus
import java.io.File

/**
 * The tag changes whenever the path, modification time, size or any variant changes; it is the hex
 * list hash wrapped in double quotes.
 */
fun File.computeETag(vararg variants: Any) = listOf(
    absolutePath,
    lastModified(),
    length(),
    *variants
).hashCode().let(Integer::toHexString).let { "\"$it\"" }

/**
 * Exact string match only, so a list of tags or a weak tag never matches.
 */
fun ExportRequest.hasMatchingETag(eTag: String) = header("If-None-Match") == eTag

fun responseForETag(eTag: String) =
    HttpResponse.create(HttpStatus.NOT_MODIFIED)
        .addETagHeaders(eTag)

fun HttpMessage.addETagHeaders(eTag: String) =
    header("ETag", eTag)
        .header("Cache-Control", "private, no-cache")
