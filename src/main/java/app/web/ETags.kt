/*
 * Supports conditional file responses. The ETag is the quoted hex of a hash over a file's path,
 * modification time, length and any extra variants. A request matches when its If-None-Match
 * header equals that tag exactly, and a match is answered with a 304 carrying private, no-cache
 * headers.
 */
package app.web

import java.io.File
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status

fun File.computeETag(vararg variants: Any?) = listOf(
    absolutePath,
    lastModified(),
    length(),
    *variants
).hashCode().let(Integer::toHexString).let { "\"$it\"" }

fun Request.hasMatchingETag(eTag: String) = header("If-None-Match") == eTag

fun responseForETag(eTag: String) =
    Response(Status.NOT_MODIFIED)
        .addETagHeaders(eTag)

fun Response.addETagHeaders(eTag: String) =
    header("ETag", eTag)
        .header("Cache-Control", "private, no-cache")
