/*
 * Each call opens a fresh stream from provider and closes it when the consumer returns or throws.
 */
package app.media4

import java.io.InputStream

class StreamReader(val provider: () -> InputStream) {

  inline fun <T> use(consume: (InputStream) -> T): T =
    provider().use(consume)

  suspend inline fun <T> useSuspending(crossinline consumeSuspending: suspend (InputStream) -> T): T =
    provider().use { consumeSuspending(it) }
}
