/*
 * Serves stored sprite PNG files over HTTP through a single GET route that takes an export id and
 * a sprite id from the path. Both ids must pass isValidId before any file path is built. The
 * existence check runs while holding the per-export lock from SpriteStore, the same lock that
 * eviction holds while deleting. An invalid id, a missing file or a file that vanishes before it
 * is opened all give 404.
 */
package app.bridge.middleware

import app.bridge.middleware.SpriteStore.Companion.isValidId
import java.io.FileInputStream
import java.io.FileNotFoundException
import org.http4k.core.Method.GET
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status.Companion.NOT_FOUND
import org.http4k.core.Status.Companion.OK
import org.http4k.lens.Path
import org.http4k.routing.bind
import org.http4k.routing.routes

class SpriteRoutes(private val spriteStore: SpriteStore) {

  private val exportIdKey = Path.of("export_id")
  private val spriteIdKey = Path.of("sprite_id")

  val router =
      routes(
          "/local-intercept/Sprite/{export_id}/{sprite_id}" bind
              GET to
              { request: Request ->
                val exportId = exportIdKey(request)
                val spriteId = spriteIdKey(request)
                val file =
                    if (exportId.isValidId() && spriteId.isValidId()) {
                      // This shares the lock used by eviction, so the exists check cannot
                      // interleave with deleteExport for the same export.
                      synchronized(spriteStore.lockFor(exportId)) {
                        spriteStore.spriteFile(exportId, spriteId).takeIf { it.exists() }
                      }
                    } else {
                      null
                    }

                file?.let {
                  try {
                    Response(OK)
                        .header("Content-Type", "image/png")
                        .body(FileInputStream(it), it.length())
                  } catch (e: FileNotFoundException) {
                    // Reached when the file is removed between the exists check and opening the
                    // stream; the exception message becomes the status description.
                    Response(NOT_FOUND.description("FileNotFoundException - ${e.message}"))
                  }
                } ?: Response(NOT_FOUND)
              },
      )
}
