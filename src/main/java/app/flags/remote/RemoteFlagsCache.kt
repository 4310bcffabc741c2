/*
 * Loads the client flags response cached on disk under a fixed key, returning null when the disk
 * read yields no stream.
 */
package app.flags.remote

import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response
import json.TypedObjectMapper
import session.Identifiable
import app.storage.DefaultDisk
import app.storage.DiskReadCoroutine

class RemoteFlagsCache(
  val disk: DefaultDisk,
  val serializer: TypedObjectMapper<GetClientFlagsV3Response>
) {

  object FlagsKey : Identifiable {
    override fun id() = "flags_v2"
  }

  suspend fun findFlagsResponse(): GetClientFlagsV3Response? {
    // use closes the stream after deserialization, including when deserialization throws.
    return DiskReadCoroutine(disk, FlagsKey)()?.use { inputStream ->
      serializer.deserialize(inputStream.readBytes())
    }
  }
}
