package analytics5

import androidx.datastore.core.CorruptionException
import com.lorretor.editor.crossplatform.proto.UserOperations
import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import storage.ProtoOutput
import storage.Serializer

/**
 * Singleton serializer for [com.lorretor.editor.crossplatform.proto.UserOperations].
 */
object UserOperationsSerializer : Serializer<UserOperations> {
  override fun writeTo(t: UserOperations, output: ProtoOutput) = t.writeTo(output)

  /**
   * Returns the proto default instance, used when no stored data exists.
   */
  override val defaultValue: UserOperations
    get() = UserOperations.getDefaultInstance()

  /**
   * Wraps protobuf parse failures in CorruptionException so DataStore can treat the file as
   * corrupt.
   */
  override fun readFrom(input: FileInputStream): UserOperations {
    try {
      return UserOperations.parseFrom(input)
    } catch (err: InvalidProtocolBufferException) {
      throw CorruptionException("Cannot read proto.", err)
    }
  }
}
