package analytics5

import androidx.datastore.core.CorruptionException
import com.lorretor.editor.crossplatform.proto.ScreenStoreData
import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import storage.ProtoOutput
import storage.Serializer

/**
 * Singleton serializer for [com.lorretor.editor.crossplatform.proto.ScreenStoreData].
 */
object ScreenStoreDataSerializer : Serializer<ScreenStoreData> {
  override fun writeTo(t: ScreenStoreData, output: ProtoOutput) = t.writeTo(output)

  /**
   * Returns a fresh reference to the proto default instance on every access, used when no data
   * exists.
   */
  override val defaultValue: ScreenStoreData
    get() = ScreenStoreData.getDefaultInstance()

  /**
   * Wraps protobuf parse failures in CorruptionException so DataStore can treat the file as
   * corrupt.
   */
  override fun readFrom(input: FileInputStream): ScreenStoreData {
    try {
      return ScreenStoreData.parseFrom(input)
    } catch (err: InvalidProtocolBufferException) {
      throw CorruptionException("Cannot read proto.", err)
    }
  }
}
