/*
 * Lets a Jetpack DataStore keep ScreenStoreData as protobuf bytes. Writes stream the message out,
 * reads parse it back, and a store with nothing written yields the default instance.
 */
package analytics5

import androidx.datastore.core.CorruptionException
import com.lorretor.editor.crossplatform.proto.ScreenStoreData
import com.google.protobuf.InvalidProtocolBufferException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream

/**
 * Singleton serializer for [com.lorretor.editor.crossplatform.proto.ScreenStoreData].
 */
object ScreenStoreDataSerializer : Serializer<ScreenStoreData> {
  override suspend fun writeTo(t: ScreenStoreData, output: OutputStream) = t.writeTo(output)

  override val defaultValue: ScreenStoreData
    get() = ScreenStoreData.getDefaultInstance()

  override suspend fun readFrom(input: InputStream): ScreenStoreData {
    try {
      return ScreenStoreData.parseFrom(input)
    } catch (err: InvalidProtocolBufferException) {
      // Wrapping the parse error in CorruptionException marks the stored file as corrupt for
      // DataStore, rather than surfacing a raw protobuf error.
      throw CorruptionException("Cannot read proto.", err)
    }
  }
}
