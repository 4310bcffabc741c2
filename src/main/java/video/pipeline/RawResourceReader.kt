/*
 * Reads every byte of the raw resource named by a CachedRawResource, closing the stream even on
 * failure.
 */
package video.pipeline

import java.util.concurrent.Callable

class RawResourceReader(private val cachedResource: CachedRawResource) :
   Callable<ByteArray> {

  override fun call(): ByteArray {
    val inputStream = cachedResource.context.resources.openRawResource(
        cachedResource.resourceId)
    return inputStream.use { it.readBytes() }
  }
}
