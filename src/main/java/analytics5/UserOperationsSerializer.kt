/*
 * Lets a Jetpack DataStore keep UserOperations as protobuf bytes. Writes stream the message out,
 * reads parse it back, and a store with nothing written yields the default instance.
 */
package analytics5

import androidx.datastore.core.CorruptionException
import com.lorretor.editor.crossplatform.proto.UserOperations
import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream

/**
 * Singleton serializer for [com.lorretor.editor.crossplatform.proto.UserOperations].
 */
object UserOperationsSerializer : Serializer<UserOperations> {
  override suspend fun writeTo(t: UserOperations, output: OutputStream) = t.writeTo(output)

  override val defaultValue: UserOperations
    get() = UserOperations.getDefaultInstance()

  override suspend fun readFrom(input: InputStream): UserOperations {
    try {
      return UserOperations.parseFrom(input)
    } catch (err: InvalidProtocolBufferException) {
      // Wrapping the parse error in CorruptionException marks the stored file as corrupt for
      // DataStore, rather than surfacing a raw protobuf error.
      throw CorruptionException("Cannot read proto.", err)
    }
  }
}
