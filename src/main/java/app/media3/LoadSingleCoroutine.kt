/*
 * Forwards a load to the client's load and returns its result unchanged.
 */
package app.media3

import com.lorretor.media.client.SafeFileClientImpl

suspend fun loadSingle(
    client: SafeFileClientImpl,
    url: String,
    source: MediaType
): Any {
  return client.load(url, source)
}
