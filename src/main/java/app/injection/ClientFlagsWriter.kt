/*
 * Saves a client flags response by serialising it with the cache serializer's object mapper and
 * writing the bytes to disk under FlagsKey; use closes the stream afterwards.
 */
package app.injection

import app.flags.remote.RemoteFlagsCache
import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response
import java.io.ByteArrayInputStream

class ClientFlagsWriter(
  val receiver: RemoteFlagsCache
) : (GetClientFlagsV3Response) -> Unit {

  override fun invoke(response: GetClientFlagsV3Response) {
    val bytes = receiver.serializer.objectMapper.writeValueAsBytes(response)
    ByteArrayInputStream(bytes)
      .use { receiver.disk.writeFile(RemoteFlagsCache.FlagsKey, it) }
  }
}
